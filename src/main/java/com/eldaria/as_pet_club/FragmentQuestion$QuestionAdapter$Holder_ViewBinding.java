/*
 * Copies the six row views of one question-list entry into a Holder and later clears them. The
 * constructor looks each view up by id in the row's layout and stores it in the matching Holder
 * field; unbind nulls those fields and can run only once per binding, because it drops its own
 * reference to the holder first.
 */
package com.eldaria.as_pet_club;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FragmentQuestion$QuestionAdapter$Holder_ViewBinding implements Unbinder {
  private FragmentQuestion.QuestionAdapter.Holder target;

  @UiThread
  public FragmentQuestion$QuestionAdapter$Holder_ViewBinding(FragmentQuestion.QuestionAdapter.Holder target,
      View source) {
    this.target = target;

    // Throws if the id is missing from the row layout or the view has another type; the quoted
    // field name goes into that message.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvType0 = Utils.findRequiredViewAsType(source, R.id.tv_type0, "field 'tvType0'", TextView.class);
    target.tvType1 = Utils.findRequiredViewAsType(source, R.id.tv_type1, "field 'tvType1'", TextView.class);
    target.tvType2 = Utils.findRequiredViewAsType(source, R.id.tv_type2, "field 'tvType2'", ImageView.class);
    target.tvType3 = Utils.findRequiredViewAsType(source, R.id.tv_type3, "field 'tvType3'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentQuestion.QuestionAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.tvType0 = null;
    target.tvType1 = null;
    target.tvType2 = null;
    target.tvType3 = null;
    target.tvContent = null;
  }
}
