/*
 * These UI tests drive the wallet screens against StubServer: the balance view, the withdraw form
 * with its WeChat link prompt and amount limits, and the records list. Loading dialogs are
 * platform ProgressDialogs, so the alert helper picks the last support AlertDialog among all shown
 * dialogs rather than simply the latest one. The money figures come from the server's sums over
 * the seeded rewards and money_out rows. An accepted withdrawal is appended to money_out as its
 * third row.
 */
package com.eldaria.as_pet_club.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.eldaria.as_pet_club.AppTestCase;
import com.eldaria.as_pet_club.R;
import com.eldaria.as_pet_club.net.LocalDate;

import java.time.Duration;
import java.util.List;

import backend.StubServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The wallet, withdrawing and the withdrawal records. */
public class WalletTest extends AppTestCase {

    /** The last support AlertDialog shown (the loading dialogs are platform ProgressDialogs), or null. */
    static AlertDialog alert() {
        AlertDialog last = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // A dialog that is not an AlertDialog keeps the previous value, so the last
            // AlertDialog in show order wins; if none is shown the result stays null.
            last = d instanceof AlertDialog ? (AlertDialog) d : last;
        }
        return last;
    }

    @Test
    public void walletShowsTheMoneyAndOpensWithdrawingAndRecords() {
        loginAs(DOCTOR_PHONE);
        ActivityWallet wallet = launch(ActivityWallet.class);
        // StubServer computes money_last as rewards minus paid-out rows, 200.0 − 50.0 = 150.0; the
        // screen fills in asynchronously, hence the wait.
        waitUntil("the money", () -> text(wallet, R.id.tv_money_last).equals("150.0"));
        assertEquals("累计收入:200.0元", text(wallet, R.id.tv_money_in));
        assertEquals("已提现:50.0元", text(wallet, R.id.tv_money_out));
        assertEquals("提现中:20.0元", text(wallet, R.id.tv_money_outing));

        click(wallet, R.id.btn_get_money);
        assertEquals(ActivityGetMoneyOut.class.getName(), started(wallet).getComponent().getClassName());
        click(wallet, R.id.btn_money_out);
        assertEquals(ActivityMoneyOut.class.getName(), started(wallet).getComponent().getClassName());
    }

    @Test
    public void withoutWechatTheLinkDialogShowsAndLinksIt() {
        loginAs(DOCTOR_PHONE);
        ActivityGetMoneyOut screen = launch(ActivityGetMoneyOut.class);
        // This doctor has no d_wxcode, so the link prompt appears as soon as the screen opens; the
        // next test, with a code set, gets no alert.
        AlertDialog dialog = alert();
        assertEquals("您的账号还未关联微信,无法提现,请先关联", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE)); // 否
        waitUntil("limits", () -> text(screen, R.id.tv_des2).length() > 0);
        type(screen, R.id.et_money, "30");
        click(screen, R.id.btn_ok);
        // Submitting while still unlinked brings up a fresh prompt, and money_out still holds only
        // its two seeded rows.
        assertTrue(alert() != dialog && alert().isShowing());
        assertEquals(2, StubServer.rows("money_out").size());

        click(alert().getButton(DialogInterface.BUTTON_POSITIVE)); // 立即关联
        waitForToast("关联微信成功");
        // The test asserts only that the stored WeChat id is non-empty and that the server and the
        // local copy agree.
        String openid = StubServer.one("doctors", "d_id", 1).getString("d_wxcode");
        assertTrue(openid.length() > 0);
        assertEquals(openid, LocalDate.getUserInfo(context).get("d_wxcode"));
        click(screen, R.id.btn_ok);
        waitForToast("提现申请成功,请等待工作人员审核");
        // The new row sits at index 2, after the two seeded rows, because StubServer's insert
        // appends it.
        assertEquals(openid, StubServer.rows("money_out").get(2).getString("o_wxcode"));
    }

    @Test
    public void amountsOutsideTheLimitsAreRefusedAndAValidOneIsRecorded() {
        StubServer.one("doctors", "d_id", 1).put("d_wxcode", "wx_linked");
        loginAs(DOCTOR_PHONE);
        ActivityGetMoneyOut screen = launch(ActivityGetMoneyOut.class);
        assertEquals(null, alert());
        // The 130.0 available is money_last minus money_outing, 150.0 − 20.0, the same bound
        // StubServer applies.
        waitUntil("money and limits", () -> text(screen, R.id.tv_des).equals("其中可提现:130.0元 提现中:20.0元")
                && text(screen, R.id.tv_des2).contains("最低提现额度:10.0元"));
        // Each amount breaks a different rule: 200 exceeds the 130 available, 5 is under the 10.0
        // minimum, and 120 fits within 130 but exceeds the 100.0 single-withdrawal cap. None of
        // them adds a row.
        String[][] refused = {{"200", "提现金额大于可提现金额"}, {"5", "单笔提现不得小于10.0元"}, {"120", "单笔提现不得大于100.0元"}};
        for (String[] r : refused) {
            type(screen, R.id.et_money, r[0]);
            click(screen, R.id.btn_ok);
            assertEquals(r[1], toast());
        }
        assertEquals(2, StubServer.rows("money_out").size());

        type(screen, R.id.et_money, "30");
        click(screen, R.id.btn_ok);
        waitForToast("提现申请成功,请等待工作人员审核");
        JSONObject out = StubServer.rows("money_out").get(2);
        assertEquals("wx_linked", out.getString("o_wxcode"));
        assertEquals(30.0, out.getDoubleValue("o_money"), 0);
        // StubServer rounds money × (1 − c_rate) to cents, so 30 yields 29.82 with the seeded
        // rate.
        assertEquals(29.82, out.getDoubleValue("o_real_money"), 0);

        // The form finishes only after a delay, so the main looper is advanced one second before
        // the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(screen.isFinishing());
        ActivityMoneyOut records = follow(screen, ActivityMoneyOut.class);
        ListView list = records.findViewById(R.id.lv);
        // The list holds two seeded rows plus the new one; StubServer sorts records by o_id
        // descending, so the new withdrawal is row 0, and its o_state 0 shows as 审核中.
        waitUntil("the records", () -> rows(list).size() == 3);
        List<String> row = rows(list).get(0);
        assertEquals(List.of("提现30.0元", "实际到账29.82元", out.getString("o_addtime"), "审核中"), row);
    }
}
