// Stand-in for TUIKit's ConversationLayout (plain in-memory chat stand-in), built in code: a title bar above the
// list of the logged-in user's conversations; initDefault() (re)loads the list.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;

public class ConversationLayout extends LinearLayout {
    private TitleBarLayout titleBar;
    private ConversationListLayout conversationList;

    public ConversationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void initDefault() {
        if (titleBar == null) {
            titleBar = new TitleBarLayout(getContext());
            titleBar.setTitle("会话");
            titleBar.setRightIcon(0);
            conversationList = new ConversationListLayout(getContext());
            addView(titleBar);
            addView(conversationList);
        }
        conversationList.loadConversation();
    }

    public TitleBarLayout getTitleBar() {
        return titleBar;
    }

    public ConversationListLayout getConversationList() {
        return conversationList;
    }
}
