// Stand-in for the Tencent IM SDK's TIMManager (a cloud chat service; no registry serves it): a plain in-memory
// store of who is logged in, who ever logged in, and the one-to-one conversations with their text messages.
// Login fails with 6206 on an empty signature or one not made for that identifier (the backend signs
// "<identifier>.<random>"), and with 6017 on an empty identifier.
package com.tencent.imsdk;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TIMManager {
    public static final int ERR_NOT_LOGGED_IN = 6014;
    private static final TIMManager instance = new TIMManager();
    private final Set<String> users = new HashSet<>();
    /** user -> peer -> messages {sender, text}; both sides of a conversation share one list */
    private final Map<String, Map<String, List<String[]>>> conversations = new HashMap<>();
    private String loginUser;

    public static TIMManager getInstance() {
        return instance;
    }

    public void login(String identifier, String userSig, TIMCallBack callBack) {
        if (TextUtils.isEmpty(identifier)) {
            callBack.onError(6017, "invalid identifier");
        } else if (TextUtils.isEmpty(userSig) || !userSig.startsWith(identifier + ".")) {
            callBack.onError(6206, "UserSig is empty or expired");
        } else {
            loginUser = identifier;
            users.add(identifier);
            callBack.onSuccess();
        }
    }

    public void logout(TIMCallBack callBack) {
        loginUser = null;
        callBack.onSuccess();
    }

    public String getLoginUser() {
        return loginUser;
    }

    boolean isUser(String identifier) {
        return users.contains(identifier);
    }

    /** The peers the logged-in user has conversations with, in the order they were opened. */
    public List<String> getConversationList() {
        return loginUser == null ? new ArrayList<String>() : new ArrayList<>(of(loginUser).keySet());
    }

    /** The messages {sender, text} between the logged-in user and peer; opens the conversation in the store. */
    public List<String[]> getMessages(String peer) {
        if (loginUser == null) {
            return new ArrayList<>();
        }
        List<String[]> messages = of(loginUser).get(peer);
        if (messages == null) {
            messages = of(peer).containsKey(loginUser) ? of(peer).get(loginUser) : new ArrayList<String[]>();
            of(loginUser).put(peer, messages);
        }
        return messages;
    }

    /** Sends text from the logged-in user to peer; the conversation then shows on the peer's side too. */
    public void sendMessage(String peer, String text) {
        if (loginUser != null) {
            List<String[]> messages = getMessages(peer);
            messages.add(new String[]{loginUser, text});
            of(peer).put(loginUser, messages);
        }
    }

    private Map<String, List<String[]>> of(String user) {
        Map<String, List<String[]>> map = conversations.get(user);
        if (map == null) {
            map = new LinkedHashMap<>();
            conversations.put(user, map);
        }
        return map;
    }
}
