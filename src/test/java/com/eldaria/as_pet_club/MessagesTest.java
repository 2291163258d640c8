/*
 * Drives the doctor's messages tab, its unread counts, the message list and the chat through
 * Robolectric against the in-process StubServer backend. Each test starts with the chat signed out
 * and the doctor stored as logged in. It then seeds or changes server rows or the stored user info
 * and waits for the screens to show the result. The static helpers for opening the tab, logging in
 * to the chat, reading the stored signature and reading a chat's peer are package-visible so other
 * tests can reuse them.
 */
package com.eldaria.as_pet_club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.eldaria.as_pet_club.chat.ActivityChat;
import com.eldaria.as_pet_club.chat.ChatManager;
import com.eldaria.as_pet_club.chat.TIMUser;
import com.eldaria.as_pet_club.net.LocalDate;
import com.eldaria.as_pet_club.news.ActivityNewsList;
import com.eldaria.pattonutil1_0.util.encry.EncryptionManager;
import com.eldaria.pattonutil1_0.views.LoadDialog;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import backend.StubServer;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The messages tab with its counts, the message list, and the chat (IM login, opening a chat, its conversation). */
public class MessagesTest extends AppTestCase {
    @Before
    public void signOutOfChat() {
        TIMManager.getInstance().logout(NONE); // the chat stand-in lives as long as the JVM
        loginAs(DOCTOR_PHONE);
    }

    /**
     * Clicks the tab label first, then returns the root view of the fragment registered under the
     * tag tab2, which callers search for the count list or the conversation layout.
     */
    static View messagesTab(MainTabActivity main) {
        click(main, R.id.tv_tab_2);
        return main.getSupportFragmentManager().findFragmentByTag("tab2").getView();
    }

    @Test
    public void messagesTabShowsSortedCountsAndReadingClearsThem() {
        // Nine extra copies raise the new-question count to the eleven rows the message list shows
        // later; the tab shows that count as an ellipsis instead of the number.
        for (int i = 0; i < 9; i++) {
            JSONObject m = new JSONObject();
            // Each copy takes every field of message row 4 and changes only m_id (10 to 18), so it
            // counts as a further message of the same kind without clashing with an existing id.
            m.putAll(StubServer.one("messages", "m_id", 4));
            m.put("m_id", 10 + i);
            StubServer.rows("messages").add(m);
        }
        // A controller is kept instead of using launch, so the same activity can later be paused
        // and resumed to make the tab reload its counts.
        ActivityController<MainTabActivity> controller = Robolectric.buildActivity(MainTabActivity.class).setup();
        MainTabActivity main = controller.get();
        ListView lv = messagesTab(main).findViewById(R.id.lv);
        // While both rows have counts, the questions row sorts above the fans row, and each
        // counted row has three texts: title, preview and count.
        waitUntil("the counts", () -> rows(lv).equals(List.of(List.of("收到提问", "您有一条新的提问~", "..."),
                List.of("用户粉丝", "有用户关注您啦~", "2"))));

        clickRow(lv, 0);
        ActivityNewsList news = follow(main, ActivityNewsList.class);
        ListView list = news.findViewById(R.id.lv);
        waitUntil("the new questions", () -> rows(list).size() == 11);
        assertTrue(texts(news).contains("收到提问"));

        // Pausing and resuming reloads the counts. Once the questions have been read, that row
        // shrinks to its title alone and sorts below the fans row, which still has a count.
        controller.pause().resume();
        waitUntil("the cleared count", () -> rows(lv).equals(List.of(List.of("用户粉丝", "有用户关注您啦~", "2"),
                List.of("收到提问"))));
    }

    /**
     * Blocks until one of the two callbacks has run and returns "success" or "fail". The atomic
     * holder is needed because the anonymous callback cannot assign a captured local, and it may
     * run on a thread other than the one that waits.
     */
    static String chatLogin(MainTabActivity main) {
        AtomicReference<String> result = new AtomicReference<>();
        new ChatManager(main).login(new ChatManager.Callback() {
            @Override
            public void success() {
                result.set("success");
            }

            @Override
            public void fail() {
                result.set("fail");
            }
        });
        waitUntil("the chat login", () -> result.get() != null);
        return result.get();
    }

    /**
     * The stored user info holds the chat signature under d_sms_sign. The first test shows it is
     * an empty string before any chat login.
     */
    static String storedSign(Application app) {
        return (String) LocalDate.getUserInfo(app).get("d_sms_sign");
    }

    /**
     * With no stored signature, the login fetches one from the server and stores it. With a stale
     * one, it gets a newly issued signature, stores that and logs in again. Both times the chat
     * user becomes the doctor's code.
     */
    @Test
    public void chatLoginFetchesASignatureWhenNoneIsStoredAndRetriesAfter6206() {
        MainTabActivity main = launch(MainTabActivity.class);
        assertEquals("", storedSign(main.getApplication()));
        assertEquals("success", chatLogin(main));
        String sign = StubServer.one("doctors", "d_id", 1).getString("d_sms_sign");
        assertEquals(sign, storedSign(main.getApplication()));
        assertEquals("D10001", TIMManager.getInstance().getLoginUser());

        // Logging out makes the next chat login a real one that has to use the stored signature.
        TIMManager.getInstance().logout(NONE);
        Map<String, Object> info = LocalDate.getUserInfo(context);
        info.put("d_sms_sign", "expired");
        LocalDate.SaveUserInfo(context, info);
        assertEquals("success", chatLogin(main));
        // The doctor row is read again because the second login made the server issue a new
        // signature, and the test checks that it differs from the first one.
        String fresh = StubServer.one("doctors", "d_id", 1).getString("d_sms_sign");
        assertNotEquals(sign, fresh);
        assertEquals(fresh, storedSign(main.getApplication()));
        assertEquals("D10001", TIMManager.getInstance().getLoginUser());
    }

    @Test
    public void chatLoginFailsWhenNoSignatureCanBeHad() {
        MainTabActivity main = launch(MainTabActivity.class);
        Map<String, Object> info = LocalDate.getUserInfo(context);
        info.put("d_code", "D99999"); // the backend signs no such doctor
        LocalDate.SaveUserInfo(context, info);
        assertEquals("fail", chatLogin(main));
        info.put("d_sms_sign", "expired");
        LocalDate.SaveUserInfo(context, info);
        assertEquals("fail", chatLogin(main));

        // Storing the real doctor again means the stopped server is the only reason left for the
        // third failure.
        loginAs(DOCTOR_PHONE);
        StubServer.stop();
        assertEquals("fail", chatLogin(main));
    }

    /**
     * The loading dialog is started beforehand so the test can show that the failed profile update
     * dismisses it and starts no chat screen.
     */
    @Test
    public void chatOpenStopsTheDialogWithAToastWhenTheOwnProfileCannotBeSet() {
        // The permissions match the successful case, so the failed profile update is the only
        // thing that can stop the chat from opening.
        shadowOf((Application) context).grantPermissions("android.permission.CAMERA",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.RECORD_AUDIO");
        MainTabActivity main = launch(MainTabActivity.class);
        LoadDialog.start(main);
        // not logged in to the chat, so the profile update fails
        new ChatManager(main).toChat(new TIMUser("D10001", "", "张明", ""), new TIMUser("M1001", "", "李华", ""));
        waitForToast("登陆失败,请检查");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(shadowOf(main).peekNextStartedActivity() == null);
    }

    /**
     * The chat screen receives its peer as a serialized ChatInfo extra under chatInfo, and the
     * peer's id is read from it.
     */
    static String chatPeer(ActivityChat chat) {
        return ((ChatInfo) chat.getIntent().getSerializableExtra("chatInfo")).getId();
    }

    @Test
    public void chatOpensWithThePeerAndItsConversationShowsOnTheMessagesTab() {
        // The current nanosecond clock gives an id that no earlier test in the same JVM can have
        // logged in with.
        String stranger = "M" + System.nanoTime(); // has never used the chat
        TIMManager.getInstance().login("M1001", "M1001.sign", NONE); // the owner has used the chat once
        TIMManager.getInstance().logout(NONE);
        shadowOf((Application) context).grantPermissions("android.permission.CAMERA",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.RECORD_AUDIO");
        MainTabActivity main = launch(MainTabActivity.class);
        // The chat login must succeed first, because opening a chat sets the own profile, and
        // without a chat login that step fails (as the previous test shows).
        assertEquals("success", chatLogin(main));
        TIMUser self = new TIMUser("D10001", storedSign(main.getApplication()), "张明", "http://app.sample-host.example/upload/d1.jpg");

        // A peer that never logged in gets an explanatory dialog instead of a chat screen.
        new ChatManager(main).toChat(self, new TIMUser(stranger, "", "王芳", ""));
        waitUntil("the dialog", () -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog()
                .getWindow().getDecorView()).contains("该医生或用户还未登陆聊天系统,无法发起聊天"));
        assertTrue(shadowOf(main).peekNextStartedActivity() == null);

        new ChatManager(main).toChat(self, new TIMUser("M1001", "", "李华", "http://app.sample-host.example/upload/m1.jpg"));
        ActivityChat chat = follow(main, ActivityChat.class);
        assertEquals("M1001", chatPeer(chat));
        assertTrue(texts(chat).contains("李华"));

        // The conversation opened above is listed on the messages tab, and clicking it opens the
        // chat with the same peer.
        ViewGroup conversations = messagesTab(main).findViewById(R.id.conversation_layout);
        waitUntil("the conversation", () -> texts(conversations).contains("M1001"));
        click(withText(conversations, "M1001"));
        assertEquals("M1001", chatPeer(follow(main, ActivityChat.class)));
    }

    @Test
    public void pullToRefreshReloadsTheCountsEachTime() {
        View tab = messagesTab(launch(MainTabActivity.class));
        ListView lv = tab.findViewById(R.id.lv);
        // Three texts in the top row mean the counts have loaded. From the later loop values, the
        // starting question count is two.
        waitUntil("the counts", () -> rows(lv).get(0).size() == 3);
        // Each round adds one question and pulls to refresh. With ids 13 and 14 added, the
        // expected count goes from two to "3" and then to "4", so a refresh reloads the counts
        // every time and not only on the first pull.
        for (int n = 3; n <= 4; n++) {
            JSONObject m = new JSONObject();
            m.putAll(StubServer.one("messages", "m_id", 4));
            m.put("m_id", 10 + n);
            StubServer.rows("messages").add(m);
            ((SwipeToLoadLayout) tab.findViewById(R.id.swipeToLoad)).setRefreshing(true); // pull to refresh
            List<String> top = List.of("收到提问", "您有一条新的提问~", "" + n);
            waitUntil("count " + n, () -> rows(lv).get(0).equals(top));
        }
    }

    @Test
    public void countsAnswerThatIsNotJsonLeavesTheCounts() {
        // The client is replaced so that only answers from message.php are rewritten, and every
        // other request goes through unchanged.
        OkHttpUtils.initClient(new OkHttpClient.Builder().addInterceptor(chain -> {
            Response r = chain.proceed(chain.request());
            if (!chain.request().url().encodedPath().endsWith("message.php")) return r;
            // The original response is closed before its body is swapped, so the connection is
            // released.
            r.close();
            // The replacement body is encrypted the same way the server's answers are, so it gets
            // through decryption and only its content, which is not a JSON object, differs.
            return r.newBuilder().body(ResponseBody.create(null, EncryptionManager.encry("false"))).build();
        }).build());
        try {
            ListView lv = messagesTab(launch(MainTabActivity.class)).findViewById(R.id.lv);
            // Nothing is expected to change, so the test lets a fixed 1.5 seconds pass instead of
            // waiting for a condition.
            runFor("the answer", 1500);
            // Both rows keep only their titles, which means the unusable answer added no counts.
            assertEquals(List.of(List.of("用户粉丝"), List.of("收到提问")), rows(lv));
        } finally {
            // The plain client is restored even if the assertion fails, so later tests do not get
            // the rewriting interceptor.
            OkHttpUtils.initClient(new OkHttpClient());
        }
    }
}
