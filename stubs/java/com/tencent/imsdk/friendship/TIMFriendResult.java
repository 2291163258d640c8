// Stand-in for the Tencent IM SDK's TIMFriendResult (plain in-memory stand-in): the answer to an added friend.
package com.tencent.imsdk.friendship;

public class TIMFriendResult {
    private final String identifier;

    public TIMFriendResult(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }
}
