/*
 * Connects ActivityMyLike to its layout. The constructor finds each required view under the source
 * root and assigns it to the activity's fields, and it routes clicks on the back arrow and both
 * tab labels to onViewClicked. unbind reverses this: it clears those fields, detaches the three
 * click listeners and drops the stored views. The three View fields keep the clickable views so
 * unbind can still reach them after the activity's own fields are nulled.
 */
package com.eldaria.as_pet_club.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.eldaria.as_pet_club.R;
import com.eldaria.pattonutil1_0.views.HeaderView;

public class ActivityMyLike_ViewBinding implements Unbinder {
  private ActivityMyLike target;

  /**
   * Kept only so that unbind can remove this view's listener.
   */
  private View ivBackView;

  private View tv1View;

  private View tv2View;

  @UiThread
  public ActivityMyLike_ViewBinding(ActivityMyLike target) {
    // With no explicit root, the window's decor view is searched, so setContentView must already
    // have run, as onCreate ensures before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityMyLike_ViewBinding(final ActivityMyLike target, View source) {
    this.target = target;

    View view;
    // The error text names both the field and the method, so a missing view reports every binding
    // that needed it.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener ignores a repeated click that arrives before the previous one has
    // been processed, so a rapid double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_1, "field 'tv1' and method 'onViewClicked'");
    target.tv1 = Utils.castView(view, R.id.tv_1, "field 'tv1'", TextView.class);
    tv1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_2, "field 'tv2' and method 'onViewClicked'");
    target.tv2 = Utils.castView(view, R.id.tv_2, "field 'tv2'", TextView.class);
    tv2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.emptyNotice = Utils.findRequiredViewAsType(source, R.id.empty_notice, "field 'emptyNotice'", TextView.class);
    target.emptyRefresh = Utils.findRequiredViewAsType(source, R.id.empty_refresh, "field 'emptyRefresh'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
    target.swipeRefreshHeader = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_header, "field 'swipeRefreshHeader'", HeaderView.class);
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", ListView.class);
    target.swipeToLoad = Utils.findRequiredViewAsType(source, R.id.swipe_to_load, "field 'swipeToLoad'", SwipeToLoadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityMyLike target = this.target;
    // Calling unbind a second time throws, because the first call dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tv1 = null;
    target.tv2 = null;
    target.emptyNotice = null;
    target.emptyRefresh = null;
    target.emptyView = null;
    target.swipeRefreshHeader = null;
    target.swipeTarget = null;
    target.swipeToLoad = null;

    // Removing the listeners drops the references from these views back to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tv1View.setOnClickListener(null);
    tv1View = null;
    tv2View.setOnClickListener(null);
    tv2View = null;
  }
}
