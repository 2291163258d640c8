/*
 * Binds ActivityCommunityEva's author header, a set of image slots and their LinearLayout
 * containers, a video preview, a grid, counters, a comment list and a scroll view. Only the avatar
 * and the back icon get click listeners, both of which call target.onViewClicked. Every other
 * field is a plain lookup with a type cast. unbind nulls all the fields, then detaches the two
 * listeners through the views stored here. It may run only once, and any id missing from the
 * layout makes the constructor throw.
 */
package com.eldaria.as_pet_club.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldaria.as_pet_club.R;
import com.eldaria.pattonutil1_0.views.NoScrollGridView;
import com.eldaria.pattonutil1_0.views.NoScrollListView;

public class ActivityCommunityEva_ViewBinding implements Unbinder {
  private ActivityCommunityEva target;

  /**
   * Kept only for unbind, which removes the listener each view holds.
   */
  private View ivAvatarView;
  private View ivBackView;

  @UiThread
  public ActivityCommunityEva_ViewBinding(ActivityCommunityEva target) {
    // The one-argument form uses the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityCommunityEva_ViewBinding(final ActivityCommunityEva target, View source) {
    this.target = target;

    View view;
    // The avatar is the first of the two clickable views; a missing iv_avatar throws with this
    // description in the message.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onViewClicked'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    ivAvatarView = view;
    // Debounced, so a quick double tap on the avatar reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here to sv, the views are found and cast with no listener attached.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    // The im and llType ids are bound as they stand; each must be an ImageView or a LinearLayout,
    // matching the class given.
    target.im11 = Utils.findRequiredViewAsType(source, R.id.im_11, "field 'im11'", ImageView.class);
    target.llType1 = Utils.findRequiredViewAsType(source, R.id.ll_type1, "field 'llType1'", LinearLayout.class);
    target.im21 = Utils.findRequiredViewAsType(source, R.id.im_21, "field 'im21'", ImageView.class);
    target.im22 = Utils.findRequiredViewAsType(source, R.id.im_22, "field 'im22'", ImageView.class);
    target.llType2 = Utils.findRequiredViewAsType(source, R.id.ll_type2, "field 'llType2'", LinearLayout.class);
    target.im31 = Utils.findRequiredViewAsType(source, R.id.im_31, "field 'im31'", ImageView.class);
    target.im32 = Utils.findRequiredViewAsType(source, R.id.im_32, "field 'im32'", ImageView.class);
    target.im33 = Utils.findRequiredViewAsType(source, R.id.im_33, "field 'im33'", ImageView.class);
    target.llType3 = Utils.findRequiredViewAsType(source, R.id.ll_type3, "field 'llType3'", LinearLayout.class);
    target.im41 = Utils.findRequiredViewAsType(source, R.id.im_41, "field 'im41'", ImageView.class);
    target.im42 = Utils.findRequiredViewAsType(source, R.id.im_42, "field 'im42'", ImageView.class);
    target.im43 = Utils.findRequiredViewAsType(source, R.id.im_43, "field 'im43'", ImageView.class);
    target.im44 = Utils.findRequiredViewAsType(source, R.id.im_44, "field 'im44'", ImageView.class);
    target.llType4 = Utils.findRequiredViewAsType(source, R.id.ll_type4, "field 'llType4'", LinearLayout.class);
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'ivVideo'", ImageView.class);
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    target.llType5 = Utils.findRequiredViewAsType(source, R.id.ll_type5, "field 'llType5'", LinearLayout.class);
    // gv must be the utility library's NoScrollGridView, and lvEva its NoScrollListView.
    target.gv = Utils.findRequiredViewAsType(source, R.id.gv, "field 'gv'", NoScrollGridView.class);
    target.llType6 = Utils.findRequiredViewAsType(source, R.id.ll_type6, "field 'llType6'", LinearLayout.class);
    target.tvLikeNum2 = Utils.findRequiredViewAsType(source, R.id.tv_like_num2, "field 'tvLikeNum2'", TextView.class);
    target.tvReviewNum2 = Utils.findRequiredViewAsType(source, R.id.tv_review_num2, "field 'tvReviewNum2'", TextView.class);
    target.lvEva = Utils.findRequiredViewAsType(source, R.id.lv_eva, "field 'lvEva'", NoScrollListView.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScrollView.class);
    // iv_back is bound last but wired the same way as the avatar, to the same handler.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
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
    // The null check makes unbind one-shot: after the first call, target is null and the next call
    // throws.
    ActivityCommunityEva target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, ivBack included.
    target.ivAvatar = null;
    target.tvName = null;
    target.ivSex = null;
    target.tvAge = null;
    target.tvTime = null;
    target.tvDes = null;
    target.im11 = null;
    target.llType1 = null;
    target.im21 = null;
    target.im22 = null;
    target.llType2 = null;
    target.im31 = null;
    target.im32 = null;
    target.im33 = null;
    target.llType3 = null;
    target.im41 = null;
    target.im42 = null;
    target.im43 = null;
    target.im44 = null;
    target.llType4 = null;
    target.ivVideo = null;
    target.ivPlay = null;
    target.llType5 = null;
    target.gv = null;
    target.llType6 = null;
    target.tvLikeNum2 = null;
    target.tvReviewNum2 = null;
    target.lvEva = null;
    target.llParent = null;
    target.sv = null;
    target.ivBack = null;

    // The listeners are removed after the fields are cleared; they refer to target through the
    // constructor's final parameter.
    ivAvatarView.setOnClickListener(null);
    ivAvatarView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
