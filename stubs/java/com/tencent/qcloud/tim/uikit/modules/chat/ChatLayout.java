// Stand-in for TUIKit's ChatLayout (plain in-memory chat stand-in), built in code: a title bar, the message layout
// and an input layout (a text field and a send button) for the conversation that setChatInfo opens.
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;

public class ChatLayout extends LinearLayout {
    private TitleBarLayout titleBar;
    private MessageLayout messageLayout;
    private LinearLayout inputLayout;
    private ChatInfo chatInfo;

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void initDefault() {
        if (titleBar != null) {
            return;
        }
        Context context = getContext();
        titleBar = new TitleBarLayout(context);
        messageLayout = new MessageLayout(context);
        inputLayout = new LinearLayout(context);
        final EditText input = new EditText(context);
        Button send = new Button(context);
        send.setText("发送");
        inputLayout.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        inputLayout.addView(send);
        addView(titleBar);
        addView(messageLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(inputLayout);
        // Only text can be sent here, while TUIKit's input layout also takes voice, emoji and more
        // actions.
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                if (chatInfo != null && text.length() > 0) {
                    TIMManager.getInstance().sendMessage(chatInfo.getId(), text);
                    input.setText("");
                    // Messages from the peer show only when the list is reloaded, here or in
                    // setChatInfo, whereas TUIKit adds them as they arrive.
                    messageLayout.setMessages(TIMManager.getInstance().getMessages(chatInfo.getId()));
                }
            }
        });
    }

    public void setChatInfo(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
        titleBar.setTitle(chatInfo.getChatName());
        messageLayout.setMessages(TIMManager.getInstance().getMessages(chatInfo.getId()));
    }

    public TitleBarLayout getTitleBar() {
        return titleBar;
    }

    public LinearLayout getInputLayout() {
        return inputLayout;
    }

    public MessageLayout getMessageLayout() {
        return messageLayout;
    }
}
