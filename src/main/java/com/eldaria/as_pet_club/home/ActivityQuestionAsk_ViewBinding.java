/*
 * Connects an ActivityQuestionAsk screen to its layout: the back icon, description input and
 * confirm text are looked up and stored on the activity. The back icon, confirm text and view1 all
 * forward debounced clicks to the same onViewClicked handler. unbind reverses this, releasing the
 * activity fields and listeners, and may run only once.
 */
package com.eldaria.as_pet_club.home;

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

public class ActivityQuestionAsk_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private ActivityQuestionAsk target;

  /**
   * Kept only so unbind can detach its click listener; the activity holds the same view as ivBack.
   */
  private View ivBackView;
  private View tvConfirmView;
  /**
   * Has no field on the activity; it is bound purely for its click handler.
   */
  private View view1View;

  @UiThread
  public ActivityQuestionAsk_ViewBinding(ActivityQuestionAsk target) {
    // Uses the window's decor view as the search root, so ids are resolved across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityQuestionAsk_ViewBinding(final ActivityQuestionAsk target, View source) {
    this.target = target;

    View view;
    // A required lookup: a missing id makes this call throw instead of leaving the field null.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edDes = Utils.findRequiredViewAsType(source, R.id.ed_des, "field 'edDes'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view1, "method 'onViewClicked'");
    view1View = view;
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
    ActivityQuestionAsk target = this.target;
    // Calling unbind a second time fails here rather than touching views that were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.edDes = null;
    target.tvConfirm = null;

    // Removing the listeners stops the views from keeping the anonymous listeners, and through
    // them the activity, reachable.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    view1View.setOnClickListener(null);
    view1View = null;
  }
}
