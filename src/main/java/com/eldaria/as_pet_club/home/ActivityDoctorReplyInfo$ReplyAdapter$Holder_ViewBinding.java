/*
 * ButterKnife view binding for one reply row. The constructor looks up each row view by id inside
 * the inflated item layout and stores it on the row holder, so the adapter can use those fields
 * right after creating the holder. unbind releases them again.
 */
package com.eldaria.as_pet_club.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldaria.as_pet_club.R;
import com.eldaria.pattonutil1_0.views.NoScrollGridView;

public class ActivityDoctorReplyInfo$ReplyAdapter$Holder_ViewBinding implements Unbinder {
  private ActivityDoctorReplyInfo.ReplyAdapter.Holder target;

  @UiThread
  public ActivityDoctorReplyInfo$ReplyAdapter$Holder_ViewBinding(ActivityDoctorReplyInfo.ReplyAdapter.Holder target, View source) {
    this.target = target;

    // Each lookup is required. If the layout lacks the id, or the view has a different type,
    // ButterKnife throws at once with the quoted field name in the message, instead of leaving a
    // null field.
    target.ivUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'ivUserAvatar'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.llType1 = Utils.findRequiredViewAsType(source, R.id.ll_type1, "field 'llType1'", LinearLayout.class);
    target.ivDoctorAvatar = Utils.findRequiredViewAsType(source, R.id.iv_doctor_avatar, "field 'ivDoctorAvatar'", ImageView.class);
    target.llType2 = Utils.findRequiredViewAsType(source, R.id.ll_type2, "field 'llType2'", LinearLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.gv = Utils.findRequiredViewAsType(source, R.id.gv, "field 'gv'", NoScrollGridView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // unbind may run only once. After the first call the stored target is null, so a second call
    // reaches the IllegalStateException instead of failing silently.
    ActivityDoctorReplyInfo.ReplyAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the holder's fields are nulled, so this binding no longer keeps
    // the holder reachable.
    this.target = null;

    target.ivUserAvatar = null;
    target.tvUserName = null;
    target.tvCount = null;
    target.llType1 = null;
    target.ivDoctorAvatar = null;
    target.llType2 = null;
    target.tvContent = null;
    target.gv = null;
    target.tvTime = null;
  }
}
