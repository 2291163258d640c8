/*
 * Binds a list row holder's tvTitle and tvInfo from the row view and clears them on unbind, which
 * may run only once.
 */
package com.eldaria.as_pet_club;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FragmentHome$DemoAdapter$Holder_ViewBinding implements Unbinder {
  private FragmentHome.DemoAdapter.Holder target;

  @UiThread
  public FragmentHome$DemoAdapter$Holder_ViewBinding(FragmentHome.DemoAdapter.Holder target, View source) {
    this.target = target;

    // ButterKnife throws IllegalStateException, quoting the description string, if the row has no
    // such id or the view is not a TextView.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentHome.DemoAdapter.Holder target = this.target;
    // target is set to null on the first unbind, so a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvInfo = null;
  }
}
