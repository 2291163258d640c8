/*
 * Connects FragmentMy's bound fields and click handler to the views under a given root. The
 * constructor looks up each id, casts it to the field's type where there is one, and gives every
 * clickable view a listener that calls onViewClicked. unbind reverses both steps. A lookup fails
 * with an error naming the field or method when its id is absent from the layout. FragmentMy
 * creates it through ButterKnife.bind in onCreateView and calls unbind from onDestroyView.
 */
package com.eldaria.as_pet_club;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldaria.pattonutil1_0.views.MyLine;

public class FragmentMy_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as already cleared.
   */
  private FragmentMy target;

  /**
   * Each view that received a listener is kept so unbind can detach it; ll_head, ll_wallet and
   * tv_get_money have no fragment field, so these are their only references.
   */
  private View ivAvatarView;
  private View mlHomeView;
  private View mlFansView;
  private View mlAttentionView;
  private View mlDemoView;
  private View mlCollectView;
  private View mlSettingView;
  private View llHeadView;
  private View llWalletView;
  private View tvGetMoneyView;

  @UiThread
  public FragmentMy_ViewBinding(final FragmentMy target, View source) {
    this.target = target;

    // Reused for each clickable view: looked up, cast into the fragment field if there is one,
    // stored, then given a listener.
    View view;
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onViewClicked'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    ivAvatarView = view;
    // DebouncingOnClickListener ignores clicks that arrive while a previous click is still being
    // handled, so a quick double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ml_home, "field 'mlHome' and method 'onViewClicked'");
    target.mlHome = Utils.castView(view, R.id.ml_home, "field 'mlHome'", MyLine.class);
    mlHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ml_fans, "field 'mlFans' and method 'onViewClicked'");
    target.mlFans = Utils.castView(view, R.id.ml_fans, "field 'mlFans'", MyLine.class);
    mlFansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ml_attention, "field 'mlAttention' and method 'onViewClicked'");
    target.mlAttention = Utils.castView(view, R.id.ml_attention, "field 'mlAttention'", MyLine.class);
    mlAttentionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ml_demo, "field 'mlDemo' and method 'onViewClicked'");
    target.mlDemo = Utils.castView(view, R.id.ml_demo, "field 'mlDemo'", MyLine.class);
    mlDemoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ml_collect, "field 'mlCollect' and method 'onViewClicked'");
    target.mlCollect = Utils.castView(view, R.id.ml_collect, "field 'mlCollect'", MyLine.class);
    mlCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ml_setting, "field 'mlSetting' and method 'onViewClicked'");
    target.mlSetting = Utils.castView(view, R.id.ml_setting, "field 'mlSetting'", MyLine.class);
    mlSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // These three ids have no field in FragmentMy; they are bound only to deliver clicks.
    view = Utils.findRequiredView(source, R.id.ll_head, "method 'onViewClicked'");
    llHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wallet, "method 'onViewClicked'");
    llWalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_money, "method 'onViewClicked'");
    tvGetMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMy target = this.target;
    // Each binding can be cleared once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields removes its references to this view tree.
    target.ivBack = null;
    target.ivAvatar = null;
    target.tv1 = null;
    target.tv2 = null;
    target.mlHome = null;
    target.mlFans = null;
    target.mlAttention = null;
    target.mlDemo = null;
    target.mlCollect = null;
    target.mlSetting = null;
    target.tvName = null;

    // Each listener captures target, so it is removed before the stored view reference is dropped;
    // otherwise a click could still reach onViewClicked on the fragment.
    ivAvatarView.setOnClickListener(null);
    ivAvatarView = null;
    mlHomeView.setOnClickListener(null);
    mlHomeView = null;
    mlFansView.setOnClickListener(null);
    mlFansView = null;
    mlAttentionView.setOnClickListener(null);
    mlAttentionView = null;
    mlDemoView.setOnClickListener(null);
    mlDemoView = null;
    mlCollectView.setOnClickListener(null);
    mlCollectView = null;
    mlSettingView.setOnClickListener(null);
    mlSettingView = null;
    llHeadView.setOnClickListener(null);
    llHeadView = null;
    llWalletView.setOnClickListener(null);
    llWalletView = null;
    tvGetMoneyView.setOnClickListener(null);
    tvGetMoneyView = null;
  }
}
