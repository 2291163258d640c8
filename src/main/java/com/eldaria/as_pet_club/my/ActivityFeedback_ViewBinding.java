/*
 * Connects an ActivityFeedback instance to its layout. The constructor looks up each required view
 * by id and stores it in the target's matching field. Clicks on the back image and on the submit
 * button both go to the target's onViewClicked. The binding keeps the target and both clickable
 * views until unbind detaches the listeners and nulls every field, after which it cannot be used
 * again.
 */
package com.eldaria.as_pet_club.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldaria.as_pet_club.R;

public class ActivityFeedback_ViewBinding implements Unbinder {
  private ActivityFeedback target;

  /**
   * Kept only so unbind can remove the back image's click listener; the next field does the same
   * for the submit button.
   */
  private View view2131296561;

  private View view2131296338;

  @UiThread
  public ActivityFeedback_ViewBinding(ActivityFeedback target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityFeedback_ViewBinding(final ActivityFeedback target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296561 = view;
    // The debouncing listener drops a click that arrives before the previous one is handled; both
    // views share onViewClicked, which tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.etTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'etTel'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_up, "field 'btnUp' and method 'onViewClicked'");
    target.btnUp = Utils.castView(view, R.id.btn_up, "field 'btnUp'", Button.class);
    view2131296338 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityFeedback target = this.target;
    // A second unbind call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.etContent = null;
    target.etTel = null;
    target.btnUp = null;
    target.llParent = null;

    view2131296561.setOnClickListener(null);
    view2131296561 = null;
    view2131296338.setOnClickListener(null);
    view2131296338 = null;
  }
}
