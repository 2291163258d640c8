// Stand-in for ShareSDK's Platform (sharing and WeChat sign-in: a plain stand-in with no device app behind it):
// share answers onComplete; showUser answers onComplete with this device's "openid", made once per run.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.UUID;

public class Platform {
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;
    private static final String OPENID = "o" + UUID.randomUUID().toString().replace("-", "");
    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        if (listener != null) listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
    }

    /** Signs in and answers the own profile (account is ignored). */
    public void showUser(String account) {
        HashMap<String, Object> user = new HashMap<>();
        user.put("openid", OPENID);
        if (listener != null) listener.onComplete(this, ACTION_USER_INFOR, user);
    }

    /** Nothing is sent anywhere, so the values are not kept. */
    public static class ShareParams {
        public void setShareType(int shareType) {
        }

        public void setTitle(String title) {
        }

        public void setTitleUrl(String titleUrl) {
        }

        public void setText(String text) {
        }

        public void setImagePath(String imagePath) {
        }

        public void setUrl(String url) {
        }
    }
}
