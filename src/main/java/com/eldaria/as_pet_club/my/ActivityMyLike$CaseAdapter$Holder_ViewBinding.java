/*
 * Fills a CaseAdapter row holder with the row's title, info, icon, name and time views, and clears
 * them again in unbind. The holder's constructor reaches this class through ButterKnife.bind, so
 * every field is set before getView first writes to it.
 */
package com.eldaria.as_pet_club.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldaria.as_pet_club.R;

public class ActivityMyLike$CaseAdapter$Holder_ViewBinding implements Unbinder {
  private ActivityMyLike.CaseAdapter.Holder target;

  @UiThread
  public ActivityMyLike$CaseAdapter$Holder_ViewBinding(ActivityMyLike.CaseAdapter.Holder target,
      View source) {
    this.target = target;

    // Each lookup fails at once if the row layout lacks the id or the view has a different type,
    // so a field is never left null.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.imIcon = Utils.findRequiredViewAsType(source, R.id.im_icon, "field 'imIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityMyLike.CaseAdapter.Holder target = this.target;
    // A second unbind call throws, because the first call already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvInfo = null;
    target.imIcon = null;
    target.tvName = null;
    target.tvTime = null;
  }
}
