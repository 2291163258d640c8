// Stand-in for the Tencent IM SDK's TIMConversationType (plain in-memory stand-in): only one-to-one chats.
package com.tencent.imsdk;

public enum TIMConversationType {
    C2C
}
