// Stand-in for the Tencent IM SDK's TIMFriendshipManager (plain in-memory stand-in): profiles and friend lists of
// the users in TIMManager. Only a user who has logged in at least once can be added as a friend.
package com.tencent.imsdk;

import com.tencent.imsdk.friendship.TIMFriend;
import com.tencent.imsdk.friendship.TIMFriendRequest;
import com.tencent.imsdk.friendship.TIMFriendResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TIMFriendshipManager {
    public static final int ERR_USER_NOT_FOUND = 30001;
    private static final TIMFriendshipManager instance = new TIMFriendshipManager();
    private final Map<String, TIMUserProfile> profiles = new HashMap<>();
    private final Map<String, Set<String>> friends = new HashMap<>();

    public static TIMFriendshipManager getInstance() {
        return instance;
    }

    /** Nothing to set up: the store is in memory. */
    public void init() {
    }

    public TIMUserProfile querySelfProfile() {
        return queryUserProfile(TIMManager.getInstance().getLoginUser());
    }

    public TIMUserProfile queryUserProfile(String identifier) {
        return profiles.get(identifier);
    }

    /** Keys: "Tag_Profile_IM_Nick" (nickname), "Tag_Profile_IM_Image" (avatar URL). */
    public void modifySelfProfile(HashMap<String, Object> params, TIMCallBack callBack) {
        String me = TIMManager.getInstance().getLoginUser();
        if (me == null) {
            callBack.onError(TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        TIMUserProfile profile = profiles.containsKey(me) ? profiles.get(me) : new TIMUserProfile(me);
        if (params.containsKey("Tag_Profile_IM_Nick")) profile.nickName = String.valueOf(params.get("Tag_Profile_IM_Nick"));
        if (params.containsKey("Tag_Profile_IM_Image")) profile.faceUrl = String.valueOf(params.get("Tag_Profile_IM_Image"));
        profiles.put(me, profile);
        callBack.onSuccess();
    }

    /**
     * The callback runs from memory before this method returns, whereas the SDK answers later,
     * from its server.
     */
    public void getFriendList(TIMValueCallBack<List<TIMFriend>> callBack) {
        String me = TIMManager.getInstance().getLoginUser();
        if (me == null) {
            callBack.onError(TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<TIMFriend> list = new ArrayList<>();
        for (String id : friendsOf(me)) list.add(new TIMFriend(id));
        callBack.onSuccess(list);
    }

    public TIMFriend queryFriend(String identifier) {
        String me = TIMManager.getInstance().getLoginUser();
        return me != null && friendsOf(me).contains(identifier) ? new TIMFriend(identifier) : null;
    }

    public void addFriend(TIMFriendRequest request, TIMValueCallBack<TIMFriendResult> callBack) {
        String me = TIMManager.getInstance().getLoginUser();
        String id = request.getIdentifier();
        if (me == null) {
            callBack.onError(TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
        } else if (!TIMManager.getInstance().isUser(id)) {
            callBack.onError(ERR_USER_NOT_FOUND, "user " + id + " has never logged in");
        } else {
            // Both sides become friends at once, with no step waiting for the other user's
            // approval as the IM service can require.
            friendsOf(me).add(id);
            friendsOf(id).add(me);
            callBack.onSuccess(new TIMFriendResult(id));
        }
    }

    private Set<String> friendsOf(String user) {
        Set<String> set = friends.get(user);
        if (set == null) {
            set = new LinkedHashSet<>();
            friends.put(user, set);
        }
        return set;
    }
}
