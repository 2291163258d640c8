/*
 * Connects FragmentHome's fields to the views under the source view, and sends clicks from five of
 * them to the fragment's single onViewClicked method. The constructor looks up each view in turn.
 * For the clickable ones it casts the view, stores it in a private field of this binding and
 * attaches a debouncing listener. unbind reverses this: it nulls every fragment field, then takes
 * the listeners off the stored views so they stop holding the fragment. The binding may be unbound
 * only once, and any id missing from the layout makes construction fail.
 */
package com.eldaria.as_pet_club;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.eldaria.pattonutil1_0.views.HeaderView;
import com.eldaria.pattonutil1_0.views.MyLine;
import com.eldaria.pattonutil1_0.views.NoScrollListView;
import com.jude.rollviewpager.RollPagerView;

public class FragmentHome_ViewBinding implements Unbinder {
  private FragmentHome target;

  /**
   * These five views are kept only so unbind can detach their click listeners; each listener
   * refers to the fragment.
   */
  private View llSearchView;
  private View llCaseView;
  private View mlPetStarView;
  private View mlPetDoctorView;
  private View myMoreKnowledgeView;

  @UiThread
  public FragmentHome_ViewBinding(final FragmentHome target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found once, then used both to fill the field and to
    // attach the listener.
    View view;
    target.roll = Utils.findRequiredViewAsType(source, R.id.roll, "field 'roll'", RollPagerView.class);
    target.llSelectPosition = Utils.findRequiredViewAsType(source, R.id.ll_select_position, "field 'llSelectPosition'", LinearLayout.class);
    target.llPetDoctor = Utils.findRequiredViewAsType(source, R.id.ll_pet_doctor, "field 'llPetDoctor'", LinearLayout.class);
    target.llDemo1 = Utils.findRequiredViewAsType(source, R.id.ll_demo1, "field 'llDemo1'", LinearLayout.class);
    target.lvDemo = Utils.findRequiredViewAsType(source, R.id.lv_demo, "field 'lvDemo'", NoScrollListView.class);
    target.lvArticle = Utils.findRequiredViewAsType(source, R.id.lv_article, "field 'lvArticle'", NoScrollListView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // findRequiredView throws IllegalStateException if ll_search is absent; castView then checks
    // that the view is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_search, "field 'llSearch' and method 'onViewClicked'");
    target.llSearch = Utils.castView(view, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    llSearchView = view;
    // ButterKnife's debouncing listener drops a second click that arrives before it has re-enabled
    // itself, so a double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same method and pass the clicked view, so the fragment has
        // to tell them apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_case, "field 'llCase' and method 'onViewClicked'");
    // llCase, mlPetStar, mlPetDoctor and myMoreKnowledge are cast to MyLine, so those ids must
    // belong to MyLine views in the fragment layout.
    target.llCase = Utils.castView(view, R.id.ll_case, "field 'llCase'", MyLine.class);
    llCaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ml_pet_star, "field 'mlPetStar' and method 'onViewClicked'");
    target.mlPetStar = Utils.castView(view, R.id.ml_pet_star, "field 'mlPetStar'", MyLine.class);
    mlPetStarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ml_pet_doctor, "field 'mlPetDoctor' and method 'onViewClicked'");
    target.mlPetDoctor = Utils.castView(view, R.id.ml_pet_doctor, "field 'mlPetDoctor'", MyLine.class);
    mlPetDoctorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The plain fields from here on get no listener, so they are only looked up and cast.
    target.llRootView = Utils.findRequiredViewAsType(source, R.id.ll_root_view, "field 'llRootView'", LinearLayout.class);
    target.swipeRefreshHeader = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_header, "field 'swipeRefreshHeader'", HeaderView.class);
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", ScrollView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeToLoadLayout.class);
    target.lvPetStar = Utils.findRequiredViewAsType(source, R.id.lv_pet_star, "field 'lvPetStar'", NoScrollListView.class);
    target.roll2 = Utils.findRequiredViewAsType(source, R.id.roll2, "field 'roll2'", RollPagerView.class);
    view = Utils.findRequiredView(source, R.id.my_more_knowledge, "field 'myMoreKnowledge' and method 'onViewClicked'");
    target.myMoreKnowledge = Utils.castView(view, R.id.my_more_knowledge, "field 'myMoreKnowledge'", MyLine.class);
    myMoreKnowledgeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llHome = Utils.findRequiredViewAsType(source, R.id.ll_home, "field 'llHome'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local, then nulls the field before clearing anything, so a repeat unbind
    // fails at the check instead of acting on a binding that is already cleared.
    FragmentHome target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.roll = null;
    target.llSelectPosition = null;
    target.llPetDoctor = null;
    target.llDemo1 = null;
    target.lvDemo = null;
    target.lvArticle = null;
    target.tvName = null;
    target.llSearch = null;
    target.llCase = null;
    target.mlPetStar = null;
    target.mlPetDoctor = null;
    target.llRootView = null;
    target.swipeRefreshHeader = null;
    target.swipeTarget = null;
    target.swipeLayout = null;
    target.lvPetStar = null;
    target.roll2 = null;
    target.myMoreKnowledge = null;
    target.llHome = null;

    // Removing each listener drops the view's reference to the fragment through target; the view
    // fields are then nulled, so this part too can run only once.
    llSearchView.setOnClickListener(null);
    llSearchView = null;
    llCaseView.setOnClickListener(null);
    llCaseView = null;
    mlPetStarView.setOnClickListener(null);
    mlPetStarView = null;
    mlPetDoctorView.setOnClickListener(null);
    mlPetDoctorView = null;
    myMoreKnowledgeView.setOnClickListener(null);
    myMoreKnowledgeView = null;
  }
}
