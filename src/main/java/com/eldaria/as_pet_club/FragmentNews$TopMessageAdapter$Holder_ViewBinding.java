/*
 * Binds the four views of one message row to a Holder's fields and clears them again. The
 * constructor looks up each view by id inside the given row view and stores it, cast to its widget
 * type, in the matching field. unbind() nulls the same four fields and drops the holder reference,
 * so a second unbind() throws IllegalStateException.
 */
package com.eldaria.as_pet_club;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FragmentNews$TopMessageAdapter$Holder_ViewBinding implements Unbinder {
  private FragmentNews.TopMessageAdapter.Holder target;

  @UiThread
  public FragmentNews$TopMessageAdapter$Holder_ViewBinding(FragmentNews.TopMessageAdapter.Holder target,
      View source) {
    this.target = target;

    // The lookup throws when the id is missing from the row or the view has another type, and the
    // quoted field name goes into that error message.
    target.imIcon = Utils.findRequiredViewAsType(source, R.id.im_icon, "field 'imIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.viewRedTip = Utils.findRequiredViewAsType(source, R.id.view_red_tip, "field 'viewRedTip'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentNews.TopMessageAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imIcon = null;
    target.tvTitle = null;
    target.viewRedTip = null;
    target.tvTip = null;
  }
}
