/*
 * Fills every view field of a MovementAdapter2.Holder from one inflated list row and clears them
 * again on unbind. The constructor performs all thirty lookups up front, so a row layout lacking
 * any listed id fails when the holder is created rather than later when getView touches the field.
 * unbind nulls the same thirty fields and may be called only once.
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

public class MovementAdapter2$Holder_ViewBinding implements Unbinder {
  /**
   * Holds the holder while bound; null afterwards marks the binding as released.
   */
  private MovementAdapter2.Holder target;

  @UiThread
  public MovementAdapter2$Holder_ViewBinding(MovementAdapter2.Holder target, View source) {
    this.target = target;

    // viewLineTop is kept as a plain View since getView only toggles its visibility; every other
    // lookup also checks the view's class and fails on a type mismatch.
    target.viewLineTop = Utils.findRequiredView(source, R.id.view_line_top, "field 'viewLineTop'");
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'ivVideo'", ImageView.class);
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    // The containers llType1 to llType6 are bound along with their images so getView can hide all
    // of them and reveal the one matching the picture count.
    target.llType1 = Utils.findRequiredViewAsType(source, R.id.ll_type1, "field 'llType1'", LinearLayout.class);
    target.im11 = Utils.findRequiredViewAsType(source, R.id.im_11, "field 'im11'", ImageView.class);
    target.llType2 = Utils.findRequiredViewAsType(source, R.id.ll_type2, "field 'llType2'", LinearLayout.class);
    target.im21 = Utils.findRequiredViewAsType(source, R.id.im_21, "field 'im21'", ImageView.class);
    target.im22 = Utils.findRequiredViewAsType(source, R.id.im_22, "field 'im22'", ImageView.class);
    target.llType3 = Utils.findRequiredViewAsType(source, R.id.ll_type3, "field 'llType3'", LinearLayout.class);
    target.im31 = Utils.findRequiredViewAsType(source, R.id.im_31, "field 'im31'", ImageView.class);
    target.im32 = Utils.findRequiredViewAsType(source, R.id.im_32, "field 'im32'", ImageView.class);
    target.im33 = Utils.findRequiredViewAsType(source, R.id.im_33, "field 'im33'", ImageView.class);
    target.llType4 = Utils.findRequiredViewAsType(source, R.id.ll_type4, "field 'llType4'", LinearLayout.class);
    target.im41 = Utils.findRequiredViewAsType(source, R.id.im_41, "field 'im41'", ImageView.class);
    target.im42 = Utils.findRequiredViewAsType(source, R.id.im_42, "field 'im42'", ImageView.class);
    target.im43 = Utils.findRequiredViewAsType(source, R.id.im_43, "field 'im43'", ImageView.class);
    target.im44 = Utils.findRequiredViewAsType(source, R.id.im_44, "field 'im44'", ImageView.class);
    target.llType5 = Utils.findRequiredViewAsType(source, R.id.ll_type5, "field 'llType5'", LinearLayout.class);
    // getView gives this grid a picAdapter when a post has five or more pictures.
    target.gv = Utils.findRequiredViewAsType(source, R.id.gv, "field 'gv'", NoScrollGridView.class);
    target.llType6 = Utils.findRequiredViewAsType(source, R.id.ll_type6, "field 'llType6'", LinearLayout.class);
    // The like, comment and share blocks: getView writes counts into the text views and swaps the
    // like icon, and no click listeners are attached to these views by this binding.
    target.ivLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'ivLike'", ImageView.class);
    target.tvLikeNum = Utils.findRequiredViewAsType(source, R.id.tv_like_num, "field 'tvLikeNum'", TextView.class);
    target.llLike = Utils.findRequiredViewAsType(source, R.id.ll_like, "field 'llLike'", LinearLayout.class);
    target.tvMessageNum = Utils.findRequiredViewAsType(source, R.id.tv_message_num, "field 'tvMessageNum'", TextView.class);
    target.llMessage = Utils.findRequiredViewAsType(source, R.id.ll_message, "field 'llMessage'", LinearLayout.class);
    target.tvShareNum = Utils.findRequiredViewAsType(source, R.id.tv_share_num, "field 'tvShareNum'", TextView.class);
    target.llShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'llShare'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MovementAdapter2.Holder target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled in the order they were bound; no listeners were attached in this binding,
    // so nothing else needs detaching.
    target.viewLineTop = null;
    target.tvTime = null;
    target.tvAge = null;
    target.tvDes = null;
    target.ivVideo = null;
    target.ivPlay = null;
    target.llType1 = null;
    target.im11 = null;
    target.llType2 = null;
    target.im21 = null;
    target.im22 = null;
    target.llType3 = null;
    target.im31 = null;
    target.im32 = null;
    target.im33 = null;
    target.llType4 = null;
    target.im41 = null;
    target.im42 = null;
    target.im43 = null;
    target.im44 = null;
    target.llType5 = null;
    target.gv = null;
    target.llType6 = null;
    target.ivLike = null;
    target.tvLikeNum = null;
    target.llLike = null;
    target.tvMessageNum = null;
    target.llMessage = null;
    target.tvShareNum = null;
    target.llShare = null;
  }
}
