/*
 * Binds the five views of one reply row to the fields of the innermost Holder, and clears them
 * again on unbind. The constructor looks each id up under the given row view and assigns it.
 * unbind drops the target and nulls every field, so a binding can be undone only once.
 */
package com.eldaria.as_pet_club.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldaria.as_pet_club.R;

public class ActivityCommunityEva$EvaAdapter$EvaItemAdapter$Holder_ViewBinding implements Unbinder {
  private ActivityCommunityEva.EvaAdapter.EvaItemAdapter.Holder target;

  @UiThread
  public ActivityCommunityEva$EvaAdapter$EvaItemAdapter$Holder_ViewBinding(
      ActivityCommunityEva.EvaAdapter.EvaItemAdapter.Holder target, View source) {
    this.target = target;

    target.tvName1 = Utils.findRequiredViewAsType(source, R.id.tv_name1, "field 'tvName1'", TextView.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.tvName2 = Utils.findRequiredViewAsType(source, R.id.tv_name2, "field 'tvName2'", TextView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    target.llReview = Utils.findRequiredViewAsType(source, R.id.ll_review, "field 'llReview'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityCommunityEva.EvaAdapter.EvaItemAdapter.Holder target = this.target;
    // A second unbind finds the target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName1 = null;
    target.tvBack = null;
    target.tvName2 = null;
    target.tvText = null;
    target.llReview = null;
  }
}
