/*
 * Binds ActivityLoginPwd's views by id from its window and routes back and login taps to
 * onViewClicked through debouncing listeners. unbind nulls the same four fields and detaches the
 * two listeners; it may run once, and a second call throws.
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

/**
 * Binds ActivityLoginPwd (its own layout, so ActivityLogin's binding is not used): the inherited
 * etPhone and tvLogin, and ivBack, etPwd.
 */
public class ActivityLoginPwd_ViewBinding implements Unbinder {
  private ActivityLoginPwd target;

  private View ivBackView;

  private View tvLoginView;

  @UiThread
  public ActivityLoginPwd_ViewBinding(ActivityLoginPwd target) {
    // Looks views up from the decor view, so it must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityLoginPwd_ViewBinding(final ActivityLoginPwd target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, naming the field and method in
    // the message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener ignores taps until the main thread re-enables it, so a fast double
    // tap sends one login.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // etPhone and tvLogin are fields inherited from ActivityLogin, but here they are filled from
    // this screen's layout.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    tvLoginView = view;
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
    ActivityLoginPwd target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail fast instead of touching views already
    // released.
    this.target = null;

    target.ivBack = null;
    target.etPhone = null;
    target.etPwd = null;
    target.tvLogin = null;

    // Listeners are removed so the views no longer reference the activity after unbinding.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
  }
}
