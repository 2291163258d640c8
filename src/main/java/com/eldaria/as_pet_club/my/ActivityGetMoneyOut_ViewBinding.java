/*
 * Connects an ActivityGetMoneyOut instance to its layout. Each required view is looked up by id
 * and stored in the target's matching field. The back image and the confirm button both send
 * clicks to the target's onViewClicked. The binding holds the target and those two views until
 * unbind detaches the listeners and nulls every field, and unbind may run only once.
 */
package com.eldaria.as_pet_club.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldaria.as_pet_club.R;

public class ActivityGetMoneyOut_ViewBinding implements Unbinder {
  private ActivityGetMoneyOut target;

  /**
   * Kept only so unbind can remove the back image's click listener.
   */
  private View view2131296561;

  /**
   * Kept only so unbind can remove the confirm button's click listener.
   */
  private View view2131296335;

  @UiThread
  public ActivityGetMoneyOut_ViewBinding(ActivityGetMoneyOut activity) {
    // Searches from the window's decor view, so setContentView must have run first.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public ActivityGetMoneyOut_ViewBinding(final ActivityGetMoneyOut target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method, when the id is absent from the layout,
    // so these ids must stay in the layout.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296561 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    view2131296335 = view;
    // The debouncing listener drops a click that arrives before the previous one is handled, which
    // guards the confirm button against a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    target.tvDes2 = Utils.findRequiredViewAsType(source, R.id.tv_des2, "field 'tvDes2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityGetMoneyOut target = this.target;
    // Calling unbind a second time throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.etMoney = null;
    target.tvDes = null;
    target.btnOk = null;
    target.llParent = null;
    target.tvNotice = null;
    target.tvDes2 = null;

    // Clearing the listeners drops the views' references to the anonymous listeners that hold the
    // target.
    view2131296561.setOnClickListener(null);
    view2131296561 = null;
    view2131296335.setOnClickListener(null);
    view2131296335 = null;
  }
}
