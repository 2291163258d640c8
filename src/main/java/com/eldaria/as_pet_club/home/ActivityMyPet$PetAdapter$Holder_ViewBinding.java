/*
 * Binds the six views of one pet list row into its holder, and later clears them. The constructor
 * looks up each view by id inside the row view and assigns it to the matching holder field. unbind
 * nulls those fields and clears the stored target, so it can succeed only once per binding.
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

public class ActivityMyPet$PetAdapter$Holder_ViewBinding implements Unbinder {
  private ActivityMyPet.PetAdapter.Holder target;

  @UiThread
  public ActivityMyPet$PetAdapter$Holder_ViewBinding(ActivityMyPet.PetAdapter.Holder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivMan = Utils.findRequiredViewAsType(source, R.id.iv_man, "field 'ivMan'", ImageView.class);
    target.ivWomen = Utils.findRequiredViewAsType(source, R.id.iv_women, "field 'ivWomen'", ImageView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvVariety = Utils.findRequiredViewAsType(source, R.id.tv_variety, "field 'tvVariety'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityMyPet.PetAdapter.Holder target = this.target;
    // A second unbind finds the target already null and fails here instead of silently nulling
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvName = null;
    target.ivMan = null;
    target.ivWomen = null;
    target.tvAge = null;
    target.tvVariety = null;
  }
}
