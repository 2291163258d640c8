/*
 * Binds the six views of one top-level comment row to the comment Holder's fields, and clears them
 * on unbind. Each lookup goes through Utils.findRequiredViewAsType, which fails immediately if the
 * row layout lacks the id or holds a view of another type.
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
import com.eldaria.pattonutil1_0.views.NoScrollListView;

public class ActivityCommunityEva$EvaAdapter$Holder_ViewBinding implements Unbinder {
  private ActivityCommunityEva.EvaAdapter.Holder target;

  @UiThread
  public ActivityCommunityEva$EvaAdapter$Holder_ViewBinding(ActivityCommunityEva.EvaAdapter.Holder target,
      View source) {
    this.target = target;

    target.imIcon = Utils.findRequiredViewAsType(source, R.id.im_icon, "field 'imIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // lv is the nested list that the comment adapter fills with this comment's replies.
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", NoScrollListView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.imEva = Utils.findRequiredViewAsType(source, R.id.im_eva, "field 'imEva'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityCommunityEva.EvaAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call hit the check above and throw, so the
    // fields are nulled exactly once.
    this.target = null;

    target.imIcon = null;
    target.tvName = null;
    target.tvContent = null;
    target.lv = null;
    target.tvTime = null;
    target.imEva = null;
  }
}
