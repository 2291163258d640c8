/*
 * Shows a one-to-one chat screen using the ChatLayout widget, set up from the serializable
 * ChatInfo that the launching intent carries under the key "chatInfo". The activity registers
 * itself in the application's activities list, then configures the layout in init().
 */
package com.eldaria.as_pet_club.chat;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.eldaria.as_pet_club.App;
import com.eldaria.as_pet_club.R;
import com.eldaria.pattonutil1_0.util.KeyboardManager;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

public class ActivityChat extends Activity {

    ChatLayout chatLayout;
    Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        ButterKnife.bind(this);
        mContext = this;
        ((App) getApplication()).activities.add(this);
        init();
    }

    /**
     * Must run after setContentView, since it looks up chat_layout in the inflated view. The
     * layout is given its defaults before the ChatInfo is applied and the title bar and message
     * list are adjusted.
     */
    void init() {
        chatLayout = (ChatLayout) findViewById(R.id.chat_layout);
        chatLayout.initDefault();
        // Assumes the intent has extras; a launch without them fails here, since getExtras() would
        // return null.
        ChatInfo chatInfo = (ChatInfo) getIntent().getExtras().getSerializable("chatInfo");
        chatLayout.setChatInfo(chatInfo);
        // 去掉标题栏右侧图标
        chatLayout.getTitleBar().setRightIcon(0);
        //聊天窗口标题栏
        chatLayout.getTitleBar().setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //隐藏键盘
                if (KeyboardManager.isKeyBoardOpen(mContext) && chatLayout.getInputLayout().isFocusable()) {
                    KeyboardManager.hideKeyboard(mContext);
                }
                finish();
            }
        });

        // Sets the corner radius of the avatars in the message list.
        chatLayout.getMessageLayout().setAvatarRadius(100);
    }


}
