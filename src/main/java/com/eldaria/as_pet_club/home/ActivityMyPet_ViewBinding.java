/*
 * Wires the views of the pet list screen into its activity and undoes that wiring. The constructor
 * finds the back button, list and title by id in the given root, which is the window's decor view
 * by default. It routes back-button clicks through a debouncing listener to onViewClicked. unbind
 * clears that listener and the fields, and may run only once.
 */
package com.eldaria.as_pet_club.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldaria.as_pet_club.R;

public class ActivityMyPet_ViewBinding implements Unbinder {
  private ActivityMyPet target;

  /**
   * Keeps the back view so that unbind can detach its click listener.
   */
  private View view2131296561;

  @UiThread
  public ActivityMyPet_ViewBinding(ActivityMyPet target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityMyPet_ViewBinding(final ActivityMyPet target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296561 = view;
    // The debouncing listener sends the click on to the activity's onViewClicked, which closes the
    // screen for the back id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.tvPageTitle = Utils.findRequiredViewAsType(source, R.id.tv_page_title, "field 'tvPageTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityMyPet target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.lv = null;
    target.tvPageTitle = null;

    // Detaching the listener drops its reference to the activity held through target.
    view2131296561.setOnClickListener(null);
    view2131296561 = null;
  }
}
