/*
 * Fills the four fields of a holder for a row with an icon and three texts: one ImageView and
 * three TextViews, looked up in the row view. unbind clears them and turns target into a one-shot
 * marker. A layout that lacks any of these ids makes the constructor throw.
 */
package com.eldaria.as_pet_club;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FragmentHome$KnowledgeAdapter$Holder_ViewBinding implements Unbinder {
  private FragmentHome.KnowledgeAdapter.Holder target;

  @UiThread
  public FragmentHome$KnowledgeAdapter$Holder_ViewBinding(FragmentHome.KnowledgeAdapter.Holder target, View source) {
    this.target = target;

    // The requested class must match the layout's view, or the cast fails with an
    // IllegalStateException that names the field.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentHome.KnowledgeAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a repeated unbind throws at the null check instead
    // of clearing the fields twice.
    this.target = null;

    target.ivIcon = null;
    target.tvTitle = null;
    target.tvSubTitle = null;
    target.tvTime = null;
  }
}
