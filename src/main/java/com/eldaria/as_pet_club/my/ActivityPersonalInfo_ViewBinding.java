/*
 * Wires ActivityPersonalInfo to its layout: each field is looked up by id and cast, and taps on
 * seven of the views are routed to the single onViewClicked method, which tells them apart by view
 * id. unbind reverses all of it by clearing the fields and detaching the listeners. It can run
 * only once per binding.
 */
package com.eldaria.as_pet_club.my;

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

public class ActivityPersonalInfo_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so its null state records that the bindings are already cleared.
   */
  private ActivityPersonalInfo target;

  /**
   * The clickable views are kept here only so that unbind can remove their listeners.
   */
  private View ivBackView;
  private View tvConfirmView;
  private View imHeadView;
  private View imCardView;
  private View mlTimeView;
  private View mlLevelView;
  private View mlClassView;

  @UiThread
  public ActivityPersonalInfo_ViewBinding(ActivityPersonalInfo target) {
    // With no source view given, the window's decor view serves as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityPersonalInfo_ViewBinding(final ActivityPersonalInfo target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, so the layout and the fields
    // must stay in step. The description string appears in that error message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener ignores further clicks until its reset runs on the main thread, so
    // a quick double tap reaches onViewClicked once.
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
    // mlName, etDes and etGood are bound without a click listener, so taps on them never reach
    // onViewClicked.
    target.mlName = Utils.findRequiredViewAsType(source, R.id.ml_name, "field 'mlName'", MyLine.class);
    view = Utils.findRequiredView(source, R.id.ml_time, "field 'mlTime' and method 'onViewClicked'");
    target.mlTime = Utils.castView(view, R.id.ml_time, "field 'mlTime'", MyLine.class);
    mlTimeView = view;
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
    view = Utils.findRequiredView(source, R.id.ml_class, "field 'mlClass' and method 'onViewClicked'");
    target.mlClass = Utils.castView(view, R.id.ml_class, "field 'mlClass'", MyLine.class);
    mlClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etDes = Utils.findRequiredViewAsType(source, R.id.et_des, "field 'etDes'", EditText.class);
    target.etGood = Utils.findRequiredViewAsType(source, R.id.et_good, "field 'etGood'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityPersonalInfo target = this.target;
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so even a call that fails partway still
    // marks the binding as cleared.
    this.target = null;

    target.ivBack = null;
    target.tvConfirm = null;
    target.imHead = null;
    target.imCard = null;
    target.mlName = null;
    target.mlTime = null;
    target.mlLevel = null;
    target.mlClass = null;
    target.etDes = null;
    target.etGood = null;

    // Each listener is removed before its view reference is dropped, so the view no longer holds a
    // listener that points back to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    imHeadView.setOnClickListener(null);
    imHeadView = null;
    imCardView.setOnClickListener(null);
    imCardView = null;
    mlTimeView.setOnClickListener(null);
    mlTimeView = null;
    mlLevelView.setOnClickListener(null);
    mlLevelView = null;
    mlClassView.setOnClickListener(null);
    mlClassView = null;
  }
}
