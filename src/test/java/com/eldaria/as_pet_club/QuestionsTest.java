/*
 * Covers the doctor's questions tab and its filter tabs, a question's reply thread, replying from
 * the thread, and answering a new question from the message list, all against StubServer data. The
 * tests find rows through shared list-reading helpers. Replies go through a popup window found in
 * the activity's window manager, and answers go through a form started for a result.
 */
package com.eldaria.as_pet_club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.eldaria.as_pet_club.home.ActivityDoctorReplyInfo;
import com.eldaria.as_pet_club.home.ActivityQuestionAsk;
import com.eldaria.as_pet_club.news.ActivityNewsList;

import java.util.ArrayList;
import java.util.List;

import backend.StubServer;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The questions tab, a question's thread with the doctor's reply, and answering from the new-questions list. */
public class QuestionsTest extends AppTestCase {

    /**
     * Takes the last text of each row, which in these question rows is the question itself, so a
     * list can be compared by content alone.
     */
    static List<String> contents(ListView lv) {
        List<String> out = new ArrayList<>();
        for (List<String> row : rows(lv)) out.add(row.get(row.size() - 1));
        return out;
    }

    @Test
    public void questionsTabFiltersByTabAndOpensTheThread() {
        loginAs(DOCTOR_PHONE);
        MainTabActivity main = launch(MainTabActivity.class);
        click(main, R.id.tv_tab_1);
        View tab = main.getSupportFragmentManager().findFragmentByTag("tab1").getView();
        ListView lv = tab.findViewById(R.id.swipe_target);
        // the tab "waiting" is first: no reply yet (q1) or the owner asked again (q3); newest first
        waitUntil("waiting questions", () -> contents(lv).equals(List.of("狗狗不吃饭怎么办", "疫苗后发烧正常吗")));
        // The first waiting row reads time, status and question text, in that order.
        assertEquals(List.of("05/06 08:00", "待回复", "狗狗不吃饭怎么办"), rows(lv).get(0));

        // Tab 0 shows all four questions. Tab 2 shows the replied ones, and tab 3 the finished
        // ones, which also count as replied.
        click(tab.findViewById(R.id.ll_tab_0));
        waitUntil("all questions", () -> contents(lv).size() == 4);
        click(tab.findViewById(R.id.ll_tab_2));
        waitUntil("replied questions", () -> contents(lv).equals(List.of("猫咪掉毛严重", "驱虫药怎么选")));
        click(tab.findViewById(R.id.ll_tab_3));
        waitUntil("finished questions", () -> contents(lv).equals(List.of("驱虫药怎么选")));
        assertTrue(rows(lv).get(0).contains("已结束"));

        clickRow(lv, 0);
        ActivityDoctorReplyInfo info = follow(main, ActivityDoctorReplyInfo.class);
        ListView thread = info.findViewById(R.id.lv_reply);
        waitUntil("the thread", () -> rows(thread).size() == 2);
        assertTrue(rows(thread).get(1).contains("按体重选择,每月一次。"));
        // For a finished question, the bottom button shows the finished label and cannot be
        // clicked, so no further reply can be started.
        assertEquals("已结束", ((android.widget.TextView) info.findViewById(R.id.tv_bottom_btn)).getText().toString());
        assertFalse(info.findViewById(R.id.tv_bottom_btn).isClickable());
    }

    /** Opens the reply popup, types the text and sends it. */
    static void reply(Activity info, String text) {
        click(info, R.id.tv_bottom_btn);
        // The reply popup is not a dialog but a window added to the activity's window manager, so
        // it is found as the most recently added view there.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(info.getWindowManager())).getViews();
        View popup = windows.get(windows.size() - 1);
        ((android.widget.TextView) popup.findViewById(R.id.et_review)).setText(text);
        click(popup.findViewById(R.id.tv_send));
    }

    @Test
    public void replyIsStoredAndShownInTheThread() {
        loginAs(DOCTOR_PHONE);
        ActivityDoctorReplyInfo info = launch(ActivityDoctorReplyInfo.class,
                new Intent(context, ActivityDoctorReplyInfo.class).putExtra("q_id", 1));
        ListView thread = info.findViewById(R.id.lv_reply);
        waitUntil("the question", () -> rows(thread).size() == 1);
        assertTrue(rows(thread).get(0).containsAll(List.of("李华", "第1次提问", "狗狗不吃饭怎么办")));

        // Two spaces count as no content, so the text is trimmed before the check and nothing
        // reaches the server.
        reply(info, "  ");
        waitForToast("您未输入内容");
        assertEquals(0, StubServer.rows("items").stream().filter(i -> i.getIntValue("q_id") == 1).count());

        reply(info, "先喂些易消化的食物");
        waitForToast("回复成功");
        JSONObject item = StubServer.one("items", "q_id", 1);
        // The stored item must carry the expected item type, the doctor's id and name, and the
        // reply text.
        assertEquals(List.of(2, 1, "张明", "先喂些易消化的食物"), List.of(item.getIntValue("i_type"),
                item.getIntValue("d_id"), item.getString("i_from_name"), item.getString("i_content")));
        waitUntil("the reply in the thread", () -> rows(thread).size() == 2);
        assertTrue(rows(thread).get(1).contains("先喂些易消化的食物"));

        // With the server stopped, sending gives the failure toast instead of the success one.
        StubServer.stop();
        reply(info, "再观察一天");
        waitForToast("提交失败");
    }

    @Test
    public void newQuestionIsAnsweredFromTheNewsList() {
        loginAs(DOCTOR_PHONE);
        ActivityNewsList news = launch(ActivityNewsList.class,
                new Intent(context, ActivityNewsList.class).putExtra("type", 6));
        ListView lv = news.findViewById(R.id.lv);
        waitUntil("new questions", () -> rows(lv).size() == 2);
        assertTrue(rows(lv).get(0).containsAll(List.of("新提问", "狗狗不吃饭怎么办")));

        clickRow(lv, 0);
        // The form is started for a result, so the list can reload when it comes back with
        // RESULT_OK.
        Intent ask = shadowOf(news).getNextStartedActivityForResult().intent;
        assertEquals(ActivityQuestionAsk.class.getName(), ask.getComponent().getClassName());
        ActivityQuestionAsk form = launch(ActivityQuestionAsk.class, ask);
        // Confirming an empty description is rejected with a toast, and the form stays open.
        click(form, R.id.tv_confirm);
        waitForToast("请填写相关描述");
        type(form, R.id.ed_des, "多喝水,观察一天");
        click(form, R.id.tv_confirm);
        waitForToast("保存成功");
        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        assertEquals("多喝水,观察一天", StubServer.one("items", "q_id", 1).getString("i_content"));

        // A further question is seeded before the result is delivered, so the third row proves the
        // list was loaded again from the server.
        JSONObject m = new JSONObject();
        m.putAll(StubServer.one("messages", "m_id", 4));
        m.put("m_id", 6);
        m.put("m_content", "又一个提问");
        StubServer.rows("messages").add(m);
        shadowOf(news).receiveResult(ask, Activity.RESULT_OK, new Intent());
        waitUntil("the reloaded list", () -> rows(lv).size() == 3);
    }

    @Test
    public void leavingBeforeTheListAnswersDoesNotCrash() {
        loginAs(DOCTOR_PHONE);
        // The tab at tv_tab_1 is left before its question list answers, and the late answer must
        // not crash the app.
        leaveBeforeTheAnswers(R.id.tv_tab_1);
    }
}
