/*
 * Fills the row views of one doctor-list item by looking each up by id in the inflated row and
 * assigning it to the holder's fields, and clears them again on unbind. ButterKnife.bind(this,
 * view) in Holder's constructor creates this binding, so the holder's fields are set once the
 * constructor returns. The binding keeps its target until unbind() runs, and unbind() may run only
 * once.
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

public class ActivityDoctorList$DoctorListAdapter$Holder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() uses null to detect a second call.
   */
  private ActivityDoctorList.DoctorListAdapter.Holder target;

  @UiThread
  public ActivityDoctorList$DoctorListAdapter$Holder_ViewBinding(ActivityDoctorList.DoctorListAdapter.Holder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing from the row or has another view type,
    // and the quoted field name appears in that error.
    target.imHospitalIcon = Utils.findRequiredViewAsType(source, R.id.im_hospital_icon, "field 'imHospitalIcon'", ImageView.class);
    target.tvDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name, "field 'tvDoctorName'", TextView.class);
    target.imCheck = Utils.findRequiredViewAsType(source, R.id.im_check, "field 'imCheck'", ImageView.class);
    target.tvDoctorClass = Utils.findRequiredViewAsType(source, R.id.tv_doctor_class, "field 'tvDoctorClass'", TextView.class);
    target.tvStarNum = Utils.findRequiredViewAsType(source, R.id.tv_star_num, "field 'tvStarNum'", TextView.class);
    target.tvReviewNum = Utils.findRequiredViewAsType(source, R.id.tv_review_num, "field 'tvReviewNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityDoctorList.DoctorListAdapter.Holder target = this.target;
    // A second unbind() fails here instead of quietly clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the holder's references to the row views.
    target.imHospitalIcon = null;
    target.tvDoctorName = null;
    target.imCheck = null;
    target.tvDoctorClass = null;
    target.tvStarNum = null;
    target.tvReviewNum = null;
  }
}
