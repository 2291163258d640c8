/*
 * Wires ActivityLogin's layout: two EditTexts for the phone and verify code, and four TextViews
 * whose taps all go to the single onViewClicked. That handler tells them apart by view id. Each
 * click view is also kept in a private field, so unbind can detach its listener after nulling the
 * activity's fields. Every lookup throws if its id is missing, so only a layout containing all six
 * ids can be bound with this class. ActivityLoginPwd uses its own binding with its own set of ids.
 */
package com.eldaria.as_pet_club.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldaria.as_pet_club.R;

public class ActivityLogin_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind; null afterwards marks the binding as cleared.
   */
  private ActivityLogin target;

  /**
   * Kept so unbind can remove the listeners even after the activity's own fields are nulled.
   */
  private View tvToRegisterView;
  private View tvGetCodeView;
  private View tvLoginView;
  private View tvToPwdView;

  @UiThread
  public ActivityLogin_ViewBinding(ActivityLogin target) {
    // Uses the decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityLogin_ViewBinding(final ActivityLogin target, View source) {
    this.target = target;

    View view;
    // The phone and verify-code fields get no listener; only the four text buttons are clickable
    // through this binding.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_to_register, "field 'tvToRegister' and method 'onViewClicked'");
    target.tvToRegister = Utils.castView(view, R.id.tv_to_register, "field 'tvToRegister'", TextView.class);
    tvToRegisterView = view;
    // Every listener forwards the tapped view itself, so onViewClicked must switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    tvGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_pwd, "field 'tvToPwd' and method 'onViewClicked'");
    target.tvToPwd = Utils.castView(view, R.id.tv_to_pwd, "field 'tvToPwd'", TextView.class);
    tvToPwdView = view;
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
    ActivityLogin target = this.target;
    // A second unbind throws here rather than calling into listener views that were already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.tvToRegister = null;
    target.tvGetCode = null;
    target.etVerifyCode = null;
    target.tvLogin = null;
    target.tvToPwd = null;

    // Detaching listeners drops the anonymous listeners' hold on the activity.
    tvToRegisterView.setOnClickListener(null);
    tvToRegisterView = null;
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    tvToPwdView.setOnClickListener(null);
    tvToPwdView = null;
  }
}
