/*
 * Connects a FragmentNews to the six views of its inflated layout and disconnects them again. The
 * constructor runs on the UI thread with the fragment's root view, finds each widget by id and
 * stores it in the fragment field of matching type. unbind() clears those six fields and the
 * target reference together. A second call throws IllegalStateException, so each binding object
 * can be unbound only once.
 */
package com.eldaria.as_pet_club;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.eldaria.pattonutil1_0.views.HeaderView;
import com.eldaria.pattonutil1_0.views.NoScrollListView;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;

public class FragmentNews_ViewBinding implements Unbinder {
  private FragmentNews target;

  @UiThread
  public FragmentNews_ViewBinding(FragmentNews target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class makes the lookup throw, and the field name given
    // here appears in the message.
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.swipeRefreshHeader = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_header, "field 'swipeRefreshHeader'", HeaderView.class);
    target.conversationLayout = Utils.findRequiredViewAsType(source, R.id.conversation_layout, "field 'conversationLayout'", ConversationLayout.class);
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", ScrollView.class);
    target.swipeToLoad = Utils.findRequiredViewAsType(source, R.id.swipeToLoad, "field 'swipeToLoad'", SwipeToLoadLayout.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", NoScrollListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentNews target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first is what makes a repeated unbind() fail at the null check above.
    this.target = null;

    target.ivSearch = null;
    target.swipeRefreshHeader = null;
    target.conversationLayout = null;
    target.swipeTarget = null;
    target.swipeToLoad = null;
    target.lv = null;
  }
}
