/*
 * Binds the menu row holder's icon (imIcon) and label (tvName) from the row view, and nulls both
 * again on unbind.
 */
package com.eldaria.as_pet_club;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FragmentHome$MenuAdapter$Holder_ViewBinding implements Unbinder {
  private FragmentHome.MenuAdapter.Holder target;

  @UiThread
  public FragmentHome$MenuAdapter$Holder_ViewBinding(FragmentHome.MenuAdapter.Holder target, View source) {
    this.target = target;

    // The id is im_icon, not iv_icon, so this row layout must use that id.
    target.imIcon = Utils.findRequiredViewAsType(source, R.id.im_icon, "field 'imIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentHome.MenuAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind finds target null and throws IllegalStateException.
    this.target = null;

    target.imIcon = null;
    target.tvName = null;
  }
}
