// Stand-in for TUIKit's ConversationInfo (plain in-memory chat stand-in): one row of the conversation list.
package com.tencent.qcloud.tim.uikit.modules.conversation.base;

import java.util.List;

public class ConversationInfo {
    private final String id;
    private final String title;
    private final List<Object> iconUrlList;

    public ConversationInfo(String id, String title, List<Object> iconUrlList) {
        this.id = id;
        this.title = title;
        this.iconUrlList = iconUrlList;
    }

    /** The peer's identifier. */
    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<Object> getIconUrlList() {
        return iconUrlList;
    }
}
