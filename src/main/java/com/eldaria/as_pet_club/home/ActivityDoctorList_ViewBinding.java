/*
 * Binds views from an ActivityDoctorList layout to fields on the activity through Butter Knife
 * helpers. It also sends clicks on five of those views to the activity's one onViewClicked
 * handler. The constructor looks up each required id in the source tree, casts it, and writes it
 * into the target. For each clickable view it also keeps a private reference, so the listener can
 * be removed later. unbind can succeed only once: it nulls the target's fields, then detaches and
 * drops the five listeners.
 */
package com.eldaria.as_pet_club.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.eldaria.as_pet_club.R;
import com.eldaria.pattonutil1_0.views.FooterView;
import com.eldaria.pattonutil1_0.views.HeaderView;
import com.eldaria.pattonutil1_0.views.MyLine;

public class ActivityDoctorList_ViewBinding implements Unbinder {
  private ActivityDoctorList target;

  /**
   * Kept apart from target.ivBack so unbind can still reach the view after the target field is
   * nulled; the other four View fields serve the same purpose.
   */
  private View ivBackView;

  private View ml1View;

  private View ml2View;

  private View ml3View;

  private View ivSearchView;

  @UiThread
  public ActivityDoctorList_ViewBinding(ActivityDoctorList target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityDoctorList_ViewBinding(final ActivityDoctorList target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener suppresses further clicks until the current one has been handled,
    // which guards against double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All five clickable views share this handler, which receives the clicked view and must
        // tell them apart itself, for example by id.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ml_1, "field 'ml1' and method 'onViewClicked'");
    target.ml1 = Utils.castView(view, R.id.ml_1, "field 'ml1'", MyLine.class);
    ml1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ml_2, "field 'ml2' and method 'onViewClicked'");
    target.ml2 = Utils.castView(view, R.id.ml_2, "field 'ml2'", MyLine.class);
    ml2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ml_3, "field 'ml3' and method 'onViewClicked'");
    target.ml3 = Utils.castView(view, R.id.ml_3, "field 'ml3'", MyLine.class);
    ml3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views without a click handler are found and cast in one call, and no private reference is
    // stored because there is no listener to remove.
    target.swipeRefreshHeader = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_header, "field 'swipeRefreshHeader'", HeaderView.class);
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", ListView.class);
    target.swipeLoadMoreFooter = Utils.findRequiredViewAsType(source, R.id.swipe_load_more_footer, "field 'swipeLoadMoreFooter'", FooterView.class);
    target.swipeToLoad = Utils.findRequiredViewAsType(source, R.id.swipe_to_load, "field 'swipeToLoad'", SwipeToLoadLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.emptyNotice = Utils.findRequiredViewAsType(source, R.id.empty_notice, "field 'emptyNotice'", TextView.class);
    target.emptyRefresh = Utils.findRequiredViewAsType(source, R.id.empty_refresh, "field 'emptyRefresh'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityDoctorList target = this.target;
    // Because target is nulled just below, a second unbind fails here instead of repeating the
    // cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to every bound view, including the non-clickable ones.
    target.ivBack = null;
    target.ml1 = null;
    target.ml2 = null;
    target.ml3 = null;
    target.swipeRefreshHeader = null;
    target.swipeTarget = null;
    target.swipeLoadMoreFooter = null;
    target.swipeToLoad = null;
    target.etSearch = null;
    target.llSearch = null;
    target.ivSearch = null;
    target.emptyNotice = null;
    target.emptyRefresh = null;
    target.emptyView = null;

    // Each anonymous listener holds the activity, so clearing it breaks the reference from the
    // view back to the target.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ml1View.setOnClickListener(null);
    ml1View = null;
    ml2View.setOnClickListener(null);
    ml2View = null;
    ml3View.setOnClickListener(null);
    ml3View = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
  }
}
