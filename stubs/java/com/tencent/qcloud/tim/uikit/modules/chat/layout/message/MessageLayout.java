// Stand-in for TUIKit's MessageLayout (plain in-memory chat stand-in): the messages of a conversation, one text row
// each ("sender: text"), the last one in view.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMUserProfile;

import java.util.ArrayList;
import java.util.List;

public class MessageLayout extends ListView {
    public MessageLayout(Context context) {
        super(context);
    }

    /** The rows show no avatars, so there is nothing to round. */
    public void setAvatarRadius(int radius) {
    }

    public void setMessages(List<String[]> messages) {
        List<String> rows = new ArrayList<>();
        for (String[] m : messages) {
            TIMUserProfile profile = TIMFriendshipManager.getInstance().queryUserProfile(m[0]);
            String sender = profile == null || profile.getNickName().isEmpty() ? m[0] : profile.getNickName();
            rows.add(sender + ": " + m[1]);
        }
        setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, rows));
        setSelection(rows.size() - 1);
    }
}
