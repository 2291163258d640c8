/*
 * Connects an ActivityPetHome to its layout. The constructor finds each required view by id, casts
 * it to the field's type and stores it in the activity's fields. Four of those views also get a
 * click listener that passes the clicked view to target.onViewClicked. unbind reverses this by
 * clearing every field it set and detaching those four listeners, so the activity no longer holds
 * its views. Binding must happen on the UI thread after the layout is set, and unbind may be
 * called only once.
 */
package com.eldaria.as_pet_club.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.eldaria.as_pet_club.R;
import com.eldaria.pattonutil1_0.views.FooterView;
import com.eldaria.pattonutil1_0.views.HeaderView;
import com.eldaria.pattonutil1_0.views.MyScrollView;
import com.eldaria.pattonutil1_0.views.NoScrollListView;

public class ActivityPetHome_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already released.
   */
  private ActivityPetHome target;

  /**
   * The four click-bound views are kept in these fields so unbind can remove their listeners after
   * the activity's own fields are cleared.
   */
  private View ivBack1View;

  private View llToPetListView;

  private View llToHomeView;

  private View llToTalkView;

  @UiThread
  public ActivityPetHome_ViewBinding(ActivityPetHome target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // activity window; call it only after setContentView, or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityPetHome_ViewBinding(final ActivityPetHome target, View source) {
    this.target = target;

    // Reused for the four views that need both a field and a click listener: each raw view is
    // found once, cast into the field, saved for unbind, then given its listener.
    View view;
    // findRequiredView throws if the id is missing under source; the description string names the
    // field and method in that error message.
    view = Utils.findRequiredView(source, R.id.ll_to_talk, "field 'llToTalk' and method 'onViewClicked'");
    target.llToTalk = Utils.castView(view, R.id.ll_to_talk, "field 'llToTalk'", LinearLayout.class);
    llToTalkView = view;
    // DebouncingOnClickListener drops further clicks that arrive before the current one is
    // handled, so a double tap reaches onViewClicked once. All four listeners call the same
    // handler, which tells them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are found and cast in one call; a missing id or a view of the
    // wrong type fails here, with the field name in the message.
    target.swipeRefreshHeader = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_header, "field 'swipeRefreshHeader'", HeaderView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.tvPetName1 = Utils.findRequiredViewAsType(source, R.id.tv_pet_name1, "field 'tvPetName1'", TextView.class);
    target.ivPetSex1 = Utils.findRequiredViewAsType(source, R.id.iv_pet_sex1, "field 'ivPetSex1'", ImageView.class);
    target.tvPetSale1 = Utils.findRequiredViewAsType(source, R.id.tv_pet_sale1, "field 'tvPetSale1'", TextView.class);
    target.tvPetAge1 = Utils.findRequiredViewAsType(source, R.id.tv_pet_age1, "field 'tvPetAge1'", TextView.class);
    target.tvPetWeight1 = Utils.findRequiredViewAsType(source, R.id.tv_pet_weight1, "field 'tvPetWeight1'", TextView.class);
    target.tvPetIntroduction1 = Utils.findRequiredViewAsType(source, R.id.tv_pet_introduction1, "field 'tvPetIntroduction1'", TextView.class);
    target.llPetIntroduction1View = Utils.findRequiredViewAsType(source, R.id.ll_pet_introduction1_view, "field 'llPetIntroduction1View'", LinearLayout.class);
    target.tvPetBirth1 = Utils.findRequiredViewAsType(source, R.id.tv_pet_birth1, "field 'tvPetBirth1'", TextView.class);
    target.ivPetAvatar1 = Utils.findRequiredViewAsType(source, R.id.iv_pet_avatar1, "field 'ivPetAvatar1'", ImageView.class);
    target.ivPetBreedingState = Utils.findRequiredViewAsType(source, R.id.iv_pet_breeding_state, "field 'ivPetBreedingState'", ImageView.class);
    target.flTop1 = Utils.findRequiredViewAsType(source, R.id.fl_top1, "field 'flTop1'", FrameLayout.class);
    target.flTopView1 = Utils.findRequiredViewAsType(source, R.id.fl_top_view1, "field 'flTopView1'", FrameLayout.class);
    target.lvMovement = Utils.findRequiredViewAsType(source, R.id.lv_movement, "field 'lvMovement'", NoScrollListView.class);
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", MyScrollView.class);
    target.swipeLoadMoreFooter = Utils.findRequiredViewAsType(source, R.id.swipe_load_more_footer, "field 'swipeLoadMoreFooter'", FooterView.class);
    target.swipeToLoad = Utils.findRequiredViewAsType(source, R.id.swipe_to_load, "field 'swipeToLoad'", SwipeToLoadLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back1, "field 'ivBack1' and method 'onViewClicked'");
    target.ivBack1 = Utils.castView(view, R.id.iv_back1, "field 'ivBack1'", ImageView.class);
    ivBack1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivBottomPetAvatar = Utils.findRequiredViewAsType(source, R.id.iv_bottom_pet_avatar, "field 'ivBottomPetAvatar'", ImageView.class);
    target.tvHostName = Utils.findRequiredViewAsType(source, R.id.tv_host_name, "field 'tvHostName'", TextView.class);
    target.tvHostPetSize = Utils.findRequiredViewAsType(source, R.id.tv_host_pet_size, "field 'tvHostPetSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_to_pet_list, "field 'llToPetList' and method 'onViewClicked'");
    target.llToPetList = Utils.castView(view, R.id.ll_to_pet_list, "field 'llToPetList'", LinearLayout.class);
    llToPetListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_to_home, "field 'llToHome' and method 'onViewClicked'");
    target.llToHome = Utils.castView(view, R.id.ll_to_home, "field 'llToHome'", LinearLayout.class);
    llToHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBottomView = Utils.findRequiredViewAsType(source, R.id.ll_bottom_view, "field 'llBottomView'", LinearLayout.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityPetHome target = this.target;
    // A second unbind throws instead of silently succeeding, because target was set to null on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor set is cleared, so the views can be collected even if the
    // activity object outlives its layout.
    target.llToTalk = null;
    target.swipeRefreshHeader = null;
    target.ivBg = null;
    target.tvPetName1 = null;
    target.ivPetSex1 = null;
    target.tvPetSale1 = null;
    target.tvPetAge1 = null;
    target.tvPetWeight1 = null;
    target.tvPetIntroduction1 = null;
    target.llPetIntroduction1View = null;
    target.tvPetBirth1 = null;
    target.ivPetAvatar1 = null;
    target.ivPetBreedingState = null;
    target.flTop1 = null;
    target.flTopView1 = null;
    target.lvMovement = null;
    target.swipeTarget = null;
    target.swipeLoadMoreFooter = null;
    target.swipeToLoad = null;
    target.ivBack1 = null;
    target.ivBottomPetAvatar = null;
    target.tvHostName = null;
    target.tvHostPetSize = null;
    target.llToPetList = null;
    target.llToHome = null;
    target.llBottomView = null;
    target.rlTitle = null;

    // Each listener is removed before its saved reference is dropped. The anonymous listeners
    // capture target, so a listener left attached would keep the activity reachable through its
    // view.
    llToTalkView.setOnClickListener(null);
    llToTalkView = null;
    ivBack1View.setOnClickListener(null);
    ivBack1View = null;
    llToPetListView.setOnClickListener(null);
    llToPetListView = null;
    llToHomeView.setOnClickListener(null);
    llToHomeView = null;
  }
}
