// Stand-in for the Tencent IM SDK's TIMFriendRequest (plain in-memory stand-in): a request to add a friend.
package com.tencent.imsdk.friendship;

public class TIMFriendRequest {
    private final String identifier;

    public TIMFriendRequest(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }
}
