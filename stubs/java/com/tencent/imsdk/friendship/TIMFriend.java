// Stand-in for the Tencent IM SDK's TIMFriend (plain in-memory stand-in): a friend of the logged-in user.
package com.tencent.imsdk.friendship;

public class TIMFriend {
    private final String identifier;

    public TIMFriend(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }
}
