/*
 * Binds and clears the five row views of the case list adapter's holder through ButterKnife. The
 * constructor looks up each required view in the inflated row by id, casts it to TextView or
 * ImageView, and stores it in the holder's field. unbind nulls the same fields and the stored
 * target, so a second call fails the check at its start.
 */
package com.eldaria.as_pet_club.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldaria.as_pet_club.R;

public class ActivityCaseList$CaseAdapter$Holder_ViewBinding implements Unbinder {
  private ActivityCaseList.CaseAdapter.Holder target;

  @UiThread
  public ActivityCaseList$CaseAdapter$Holder_ViewBinding(ActivityCaseList.CaseAdapter.Holder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the row layout lacks the id, quoting the field name in the
    // message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.imIcon = Utils.findRequiredViewAsType(source, R.id.im_icon, "field 'imIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityCaseList.CaseAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvInfo = null;
    target.imIcon = null;
    target.tvName = null;
    target.tvTime = null;
  }
}
