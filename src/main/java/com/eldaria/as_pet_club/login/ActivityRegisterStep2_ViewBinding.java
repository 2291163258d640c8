/*
 * Binds ActivityRegisterStep2's registration form: a back button, a confirm button, two tappable
 * image slots, a name field, a code field and six MyLine rows. Ten of these views forward taps to
 * the one onViewClicked, each through its own debouncing listener; only the two text inputs have
 * none. Each clicked view is also kept in a private field so unbind can remove its listener.
 * unbind nulls all twelve activity fields and throws if called a second time. Every id is looked
 * up as required, so a layout missing any one of them fails at bind time with an exception naming
 * the field.
 */
package com.eldaria.as_pet_club.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldaria.as_pet_club.R;
import com.eldaria.pattonutil1_0.views.MyLine;

public class ActivityRegisterStep2_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a repeat call.
   */
  private ActivityRegisterStep2 target;

  /**
   * One field per clickable view, so listeners can still be removed after the activity's own
   * references are cleared.
   */
  private View ivBackView;
  private View tvConfirmView;
  private View imHeadView;
  private View imCardView;
  private View mlSexView;
  private View mlTimeView;
  private View mlCityView;
  private View mlClassView;
  private View mlLevelView;
  private View mlHospitalView;

  @UiThread
  public ActivityRegisterStep2_ViewBinding(ActivityRegisterStep2 target) {
    // Resolves views against the decor view, so it needs the content view already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityRegisterStep2_ViewBinding(final ActivityRegisterStep2 target, View source) {
    this.target = target;

    View view;
    // The cast checks that the found view is an ImageView and throws, naming the field, if the
    // layout declares another type.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Debounced: further taps are ignored until the main thread re-enables the listener, so a
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both image slots take taps, routed to the same handler as the buttons, which must tell them
    // apart by id.
    view = Utils.findRequiredView(source, R.id.im_head, "field 'imHead' and method 'onViewClicked'");
    target.imHead = Utils.castView(view, R.id.im_head, "field 'imHead'", ImageView.class);
    imHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_card, "field 'imCard' and method 'onViewClicked'");
    target.imCard = Utils.castView(view, R.id.im_card, "field 'imCard'", ImageView.class);
    imCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two text inputs are only looked up and typed; tvCode is bound as an EditText.
    target.edName = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'edName'", EditText.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", EditText.class);
    // Each of the six MyLine rows, from sex to hospital, gets a listener and a saved view. A new
    // row needs a field, a listener and matching lines in unbind.
    view = Utils.findRequiredView(source, R.id.ml_sex, "field 'mlSex' and method 'onViewClicked'");
    target.mlSex = Utils.castView(view, R.id.ml_sex, "field 'mlSex'", MyLine.class);
    mlSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ml_time, "field 'mlTime' and method 'onViewClicked'");
    target.mlTime = Utils.castView(view, R.id.ml_time, "field 'mlTime'", MyLine.class);
    mlTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ml_city, "field 'mlCity' and method 'onViewClicked'");
    target.mlCity = Utils.castView(view, R.id.ml_city, "field 'mlCity'", MyLine.class);
    mlCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ml_class, "field 'mlClass' and method 'onViewClicked'");
    target.mlClass = Utils.castView(view, R.id.ml_class, "field 'mlClass'", MyLine.class);
    mlClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ml_level, "field 'mlLevel' and method 'onViewClicked'");
    target.mlLevel = Utils.castView(view, R.id.ml_level, "field 'mlLevel'", MyLine.class);
    mlLevelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ml_hospital, "field 'mlHospital' and method 'onViewClicked'");
    target.mlHospital = Utils.castView(view, R.id.ml_hospital, "field 'mlHospital'", MyLine.class);
    mlHospitalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityRegisterStep2 target = this.target;
    // Throwing here keeps a second unbind from calling setOnClickListener on views already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All twelve view fields are cleared, including the two inputs that never had a listener.
    target.ivBack = null;
    target.tvConfirm = null;
    target.imHead = null;
    target.imCard = null;
    target.edName = null;
    target.tvCode = null;
    target.mlSex = null;
    target.mlTime = null;
    target.mlCity = null;
    target.mlClass = null;
    target.mlLevel = null;
    target.mlHospital = null;

    // Removing each listener drops the anonymous class's reference to the activity, then the saved
    // view is released.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    imHeadView.setOnClickListener(null);
    imHeadView = null;
    imCardView.setOnClickListener(null);
    imCardView = null;
    mlSexView.setOnClickListener(null);
    mlSexView = null;
    mlTimeView.setOnClickListener(null);
    mlTimeView = null;
    mlCityView.setOnClickListener(null);
    mlCityView = null;
    mlClassView.setOnClickListener(null);
    mlClassView = null;
    mlLevelView.setOnClickListener(null);
    mlLevelView = null;
    mlHospitalView.setOnClickListener(null);
    mlHospitalView = null;
  }
}
