// Stand-in for TUIKit's ConversationListLayout (plain in-memory chat stand-in): one row for each stored conversation
// of the logged-in user (the peer's nickname and the last message); a click goes to the listener.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * This stub lists the rows as plain TextViews in a vertical LinearLayout, unlike TUIKit, whose
 * conversation list is a RecyclerView with its own adapter.
 */
public class ConversationListLayout extends LinearLayout {
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position, ConversationInfo info);
    }

    public ConversationListLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** Shows the stored conversations again. */
    public void loadConversation() {
        removeAllViews();
        List<String> peers = TIMManager.getInstance().getConversationList();
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < peers.size(); i++) {
            String peer = peers.get(i);
            TIMUserProfile profile = TIMFriendshipManager.getInstance().queryUserProfile(peer);
            String title = profile == null || profile.getNickName().isEmpty() ? peer : profile.getNickName();
            List<Object> icons = new ArrayList<>();
            icons.add(profile == null ? "" : profile.getFaceUrl());
            final ConversationInfo info = new ConversationInfo(peer, title, icons);
            List<String[]> messages = TIMManager.getInstance().getMessages(peer);
            TextView row = new TextView(getContext());
            row.setPadding(pad, pad, pad, pad);
            row.setText(messages.isEmpty() ? title : title + "\n" + messages.get(messages.size() - 1)[1]);
            final int position = i;
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onItemClick(v, position, info);
                }
            });
            addView(row);
        }
    }
}
