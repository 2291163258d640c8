/*
 * Binds the seven views of a pet row holder: three ImageViews and four TextViews, all found under
 * the given row view. unbind nulls each field and may run only once per binding. If the layout
 * lacks an id or uses a different view class, the constructor throws.
 */
package com.eldaria.as_pet_club;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FragmentHome$PetStarAdapter$Holder_ViewBinding implements Unbinder {
  private FragmentHome.PetStarAdapter.Holder target;

  @UiThread
  public FragmentHome$PetStarAdapter$Holder_ViewBinding(FragmentHome.PetStarAdapter.Holder target, View source) {
    this.target = target;

    // imNo, imPetIcon and imPetSex must be ImageViews in the row layout, and the other four must
    // be TextViews; a mismatch throws with the field named in the message.
    target.imNo = Utils.findRequiredViewAsType(source, R.id.im_no, "field 'imNo'", ImageView.class);
    target.imPetIcon = Utils.findRequiredViewAsType(source, R.id.im_pet_icon, "field 'imPetIcon'", ImageView.class);
    target.tvPetName = Utils.findRequiredViewAsType(source, R.id.tv_pet_name, "field 'tvPetName'", TextView.class);
    target.imPetSex = Utils.findRequiredViewAsType(source, R.id.im_pet_sex, "field 'imPetSex'", ImageView.class);
    target.tvPetAge = Utils.findRequiredViewAsType(source, R.id.tv_pet_age, "field 'tvPetAge'", TextView.class);
    target.tvPetNote = Utils.findRequiredViewAsType(source, R.id.tv_pet_note, "field 'tvPetNote'", TextView.class);
    target.tvLikeNum = Utils.findRequiredViewAsType(source, R.id.tv_like_num, "field 'tvLikeNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentHome.PetStarAdapter.Holder target = this.target;
    // The target is cleared first, so an unbind call after the first one throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imNo = null;
    target.imPetIcon = null;
    target.tvPetName = null;
    target.imPetSex = null;
    target.tvPetAge = null;
    target.tvPetNote = null;
    target.tvLikeNum = null;
  }
}
