/*
 * ButterKnife binding for the activity's own views. It stores five views on the activity and
 * routes clicks on the back arrow and the bottom button to onViewClicked. It also keeps those two
 * views itself so unbind can detach their listeners.
 */
package com.eldaria.as_pet_club.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldaria.as_pet_club.R;

public class ActivityDoctorReplyInfo_ViewBinding implements Unbinder {
  private ActivityDoctorReplyInfo target;

  private View ivBackView;

  private View tvBottomBtnView;

  @UiThread
  public ActivityDoctorReplyInfo_ViewBinding(ActivityDoctorReplyInfo target) {
    // Without an explicit root view, ids are looked up from the window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityDoctorReplyInfo_ViewBinding(final ActivityDoctorReplyInfo target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener lets ButterKnife drop a repeated click that arrives immediately
    // after the first. Without it, a fast double tap could open the reply popup twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });

    // Missing or mistyped views fail here with an exception that names the field, instead of
    // leaving the field null.
    target.lvReply = Utils.findRequiredViewAsType(source, R.id.lv_reply, "field 'lvReply'", ListView.class);
    view = Utils.findRequiredView(source, R.id.tv_bottom_btn, "field 'tvBottomBtn' and method 'onViewClicked'");
    target.tvBottomBtn = Utils.castView(view, R.id.tv_bottom_btn, "field 'tvBottomBtn'", TextView.class);
    tvBottomBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });

    target.llBottomBtnView = Utils.findRequiredViewAsType(source, R.id.ll_bottom_btn_view, "field 'llBottomBtnView'", LinearLayout.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityDoctorReplyInfo target = this.target;
    // A second unbind throws instead of doing nothing, because the first call already cleared the
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.lvReply = null;
    target.tvBottomBtn = null;
    target.llBottomBtnView = null;
    target.llParent = null;

    // The click listeners refer to the activity, so they are removed to stop the views from
    // keeping the unbound activity reachable.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvBottomBtnView.setOnClickListener(null);
    tvBottomBtnView = null;
  }
}
