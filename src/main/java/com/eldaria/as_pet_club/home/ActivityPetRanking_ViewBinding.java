/*
 * Binds ActivityPetRanking's three views, searching the window's decor view or a given root. It
 * routes taps on the back image to onViewClicked, which takes no arguments. unbind clears the
 * fields, removes that listener and throws if called a second time.
 */
package com.eldaria.as_pet_club.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldaria.as_pet_club.R;
import com.eldaria.pattonutil1_0.views.NoScrollListView;

public class ActivityPetRanking_ViewBinding implements Unbinder {
  private ActivityPetRanking target;

  /**
   * Kept so unbind can detach the click listener, which captures target.
   */
  private View ivBackView;

  @UiThread
  public ActivityPetRanking_ViewBinding(ActivityPetRanking target) {
    // Searches the whole window, so it must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityPetRanking_ViewBinding(final ActivityPetRanking target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Debounced, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.lvPetRanking = Utils.findRequiredViewAsType(source, R.id.lv_pet_ranking, "field 'lvPetRanking'", NoScrollListView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityPetRanking target = this.target;
    // target is set to null on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.lvPetRanking = null;
    target.llTop = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
