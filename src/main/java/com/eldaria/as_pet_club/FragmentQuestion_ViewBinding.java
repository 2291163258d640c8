/*
 * Connects FragmentQuestion's layout to its bound fields and tab clicks. The constructor looks up
 * sixteen views by id, stores each in the fragment, and gives the four tab containers a click
 * listener that forwards to onViewClicked; those four views are also kept in fields of this class.
 * unbind nulls the fragment's fields, then detaches the four listeners, and throws if called a
 * second time.
 */
package com.eldaria.as_pet_club;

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
import com.eldaria.pattonutil1_0.views.HeaderView;

public class FragmentQuestion_ViewBinding implements Unbinder {
  private FragmentQuestion target;

  /**
   * Kept only so unbind can remove the click listener from the first tab container; the next three
   * fields do the same for the other tabs.
   */
  private View view2131296625;

  private View view2131296626;

  private View view2131296627;

  private View view2131296628;

  @UiThread
  public FragmentQuestion_ViewBinding(final FragmentQuestion target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type throws at once, naming the field in the message.
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.tvTitle0 = Utils.findRequiredViewAsType(source, R.id.tv_title_0, "field 'tvTitle0'", TextView.class);
    // The underline views are stored as plain View, so no type check is needed.
    target.viewLine0 = Utils.findRequiredView(source, R.id.view_line_0, "field 'viewLine0'");
    // The tab container is fetched untyped first because the same view serves as a field, as a
    // click source and as the stored reference for unbind; castView then checks it is a
    // LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_tab_0, "field 'llTab0' and method 'onViewClicked'");
    target.llTab0 = Utils.castView(view, R.id.ll_tab_0, "field 'llTab0'", LinearLayout.class);
    view2131296625 = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous one has
    // been released on the main thread, so a quick double tap switches tabs once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title_1, "field 'tvTitle1'", TextView.class);
    target.viewLine1 = Utils.findRequiredView(source, R.id.view_line_1, "field 'viewLine1'");
    view = Utils.findRequiredView(source, R.id.ll_tab_1, "field 'llTab1' and method 'onViewClicked'");
    target.llTab1 = Utils.castView(view, R.id.ll_tab_1, "field 'llTab1'", LinearLayout.class);
    view2131296626 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tvTitle2'", TextView.class);
    target.viewLine2 = Utils.findRequiredView(source, R.id.view_line_2, "field 'viewLine2'");
    view = Utils.findRequiredView(source, R.id.ll_tab_2, "field 'llTab2' and method 'onViewClicked'");
    target.llTab2 = Utils.castView(view, R.id.ll_tab_2, "field 'llTab2'", LinearLayout.class);
    view2131296627 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_title_3, "field 'tvTitle3'", TextView.class);
    target.viewLine3 = Utils.findRequiredView(source, R.id.view_line_3, "field 'viewLine3'");
    view = Utils.findRequiredView(source, R.id.ll_tab_3, "field 'llTab3' and method 'onViewClicked'");
    target.llTab3 = Utils.castView(view, R.id.ll_tab_3, "field 'llTab3'", LinearLayout.class);
    view2131296628 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.swipeRefreshHeader = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_header, "field 'swipeRefreshHeader'", HeaderView.class);
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", ListView.class);
    target.swipeToLoad = Utils.findRequiredViewAsType(source, R.id.swipe_to_load, "field 'swipeToLoad'", SwipeToLoadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentQuestion target = this.target;
    // The binding is single-use: target is cleared before the fields, so a second unbind reaches
    // this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSearch = null;
    target.tvTitle0 = null;
    target.viewLine0 = null;
    target.llTab0 = null;
    target.tvTitle1 = null;
    target.viewLine1 = null;
    target.llTab1 = null;
    target.tvTitle2 = null;
    target.viewLine2 = null;
    target.llTab2 = null;
    target.tvTitle3 = null;
    target.viewLine3 = null;
    target.llTab3 = null;
    target.swipeRefreshHeader = null;
    target.swipeTarget = null;
    target.swipeToLoad = null;

    // Listeners are removed from the stored views, not looked up again, because the fragment's
    // fields were just set to null.
    view2131296625.setOnClickListener(null);
    view2131296625 = null;
    view2131296626.setOnClickListener(null);
    view2131296626 = null;
    view2131296627.setOnClickListener(null);
    view2131296627 = null;
    view2131296628.setOnClickListener(null);
    view2131296628 = null;
  }
}
