/*
 * Binds the six views of one ranking row into a Holder by looking up each id under the row's root
 * view and casting it to the field's type; unbind clears those fields and allows only one call.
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

public class ActivityPetRanking$PetRankingAdapter$Holder_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private ActivityPetRanking.PetRankingAdapter.Holder target;

  @UiThread
  public ActivityPetRanking$PetRankingAdapter$Holder_ViewBinding(
      ActivityPetRanking.PetRankingAdapter.Holder target, View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or holds a view of a different type, so
    // the inflated row must contain all six.
    target.imRankingIcon = Utils.findRequiredViewAsType(source, R.id.im_ranking_icon, "field 'imRankingIcon'", ImageView.class);
    target.tvRankingNum = Utils.findRequiredViewAsType(source, R.id.tv_ranking_num, "field 'tvRankingNum'", TextView.class);
    target.imPetIcon = Utils.findRequiredViewAsType(source, R.id.im_pet_icon, "field 'imPetIcon'", ImageView.class);
    target.tvPetName = Utils.findRequiredViewAsType(source, R.id.tv_pet_name, "field 'tvPetName'", TextView.class);
    target.tvPetAge = Utils.findRequiredViewAsType(source, R.id.tv_pet_age, "field 'tvPetAge'", TextView.class);
    target.tvLikeNum = Utils.findRequiredViewAsType(source, R.id.tv_like_num, "field 'tvLikeNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityPetRanking.PetRankingAdapter.Holder target = this.target;
    // Throws on a second call, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imRankingIcon = null;
    target.tvRankingNum = null;
    target.imPetIcon = null;
    target.tvPetName = null;
    target.tvPetAge = null;
    target.tvLikeNum = null;
  }
}
