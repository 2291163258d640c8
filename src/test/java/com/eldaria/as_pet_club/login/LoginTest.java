/*
 * Tests the first-start consent dialog and the two ways a doctor logs in. ActivityLogin shows the
 * consent dialog until SPUtils holds "agree" set to 1, and agreedLogin stores that flag before
 * launching so the dialog stays out of the way. Each login test first checks the failure cases
 * through their toasts and LocalDate.ifLogin, then logs in and ends in assertLoggedIn. That helper
 * follows the login screen to MainTabActivity, checks its four tab labels and home fragment, and
 * compares the stored user with the doctors row for the phone number. Because assertLoggedIn is
 * also given an ActivityLoginPwd, that class must be a kind of ActivityLogin.
 */
package com.eldaria.as_pet_club.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;

import com.eldaria.as_pet_club.ActivityWeb2;
import com.eldaria.as_pet_club.AppTestCase;
import com.eldaria.as_pet_club.MainTabActivity;
import com.eldaria.as_pet_club.R;
import com.eldaria.as_pet_club.net.LocalDate;
import com.eldaria.pattonutil1_0.util.SPUtils;

import java.util.List;

import backend.StubServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The consent dialog, SMS login (ActivityLogin) and password login (ActivityLoginPwd). */
public class LoginTest extends AppTestCase {

    AlertDialog consent() {
        // The consent dialog must be the latest dialog and be showing, or the test fails here.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** The login screen once consent is given, as after a first agreeing start. */
    ActivityLogin agreedLogin() {
        // The flag has to be stored before launch, since the consent check happens when the screen
        // starts.
        SPUtils.put(context, "agree", 1);
        return launch(ActivityLogin.class);
    }

    /** Waits for the main screen that a login opens, checks its four tabs and the stored doctor. */
    void assertLoggedIn(ActivityLogin login, String phone) {
        MainTabActivity main = follow(login, MainTabActivity.class);
        List<String> tabs = List.of(text(main, R.id.tv_tab_0), text(main, R.id.tv_tab_1), text(main, R.id.tv_tab_2),
                text(main, R.id.tv_tab_3));
        assertEquals(List.of("首页", "问答", "消息", "我的"), tabs);
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("tab0"));
        assertEquals(phone, LocalDate.getUserInfo(context).get("d_mobile"));
        // The stored user ID must equal the d_id of the doctors row that has this phone number.
        assertEquals(StubServer.one("doctors", "d_mobile", phone).getIntValue("d_id"), LocalDate.getUserID(context));
    }

    @Test
    public void agreeingToTheConsentStoresItAndLetsTheLoginRun() {
        ActivityLogin login = launch(ActivityLogin.class);
        click(consent().getButton(DialogInterface.BUTTON_NEGATIVE)); // 同意
        assertEquals(1, SPUtils.get(context, "agree", 0));
        // After agreeing, the flag is stored and the login screen stays open.
        assertFalse(login.isFinishing());

        click(login, R.id.tv_login);
        // An empty phone number is rejected straight away: the toast is read without waiting for
        // any answer.
        assertEquals("请输入手机号", toast());
    }

    @Test
    public void readingTheConsentOpensTheAgreementPage() {
        ActivityLogin login = launch(ActivityLogin.class);
        click(consent().getButton(DialogInterface.BUTTON_NEUTRAL)); // 阅读《用户协议》及《隐私政策》
        // The neutral button swaps in a list; item 0 opens the user agreement in ActivityWeb2.
        consent().getListView().performItemClick(null, 0, 0); // 阅读《用户协议》
        ActivityWeb2 web = follow(login, ActivityWeb2.class);
        assertEquals("用户协议", text(web, R.id.tv_title));
        assertEquals("http://www.clinic-service.example/DoctorAgreement.html",
                shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        // Reading the agreement is not agreeing, so the flag stays at 0.
        assertEquals(0, SPUtils.get(context, "agree", 0));
    }

    @Test
    public void smsLoginSendsACodeOnlyToKnownNumbersAndChecksIt() {
        ActivityLogin login = agreedLogin();
        // This number has no doctors row, so the server refuses it and stores no code.
        type(login, R.id.et_phone, "13912345678");
        click(login, R.id.tv_get_code);
        waitForToast("该手机号尚未注册,请先注册");
        assertEquals(null, StubServer.smsCode("13912345678"));

        type(login, R.id.et_phone, DOCTOR_PHONE);
        click(login, R.id.tv_get_code);
        // The countdown on the button shows that the code request succeeded.
        waitUntil("the countdown", () -> text(login, R.id.tv_get_code).endsWith("秒后重试"));
        String code = StubServer.smsCode(DOCTOR_PHONE);
        assertNotNull(code);

        type(login, R.id.et_verify_code, "0" + code); // seven digits: never the code
        click(login, R.id.tv_login);
        waitForToast("账号或验证码错误");
        // A wrong code stores no login.
        assertFalse(LocalDate.ifLogin(context));

        type(login, R.id.et_verify_code, code);
        click(login, R.id.tv_login);
        assertLoggedIn(login, DOCTOR_PHONE);
    }

    @Test
    public void passwordLoginChecksThePassword() {
        ActivityLogin login = agreedLogin();
        click(login, R.id.tv_to_pwd);
        ActivityLoginPwd pwd = follow(login, ActivityLoginPwd.class);
        type(pwd, R.id.et_phone, DOCTOR_PHONE);
        click(pwd, R.id.tv_login);
        // A phone number without a password is rejected locally with a toast.
        assertEquals("请输入密码", toast());

        type(pwd, R.id.et_pwd, "654321");
        click(pwd, R.id.tv_login);
        waitForToast("账号或验证码错误");
        // The wrong password gets the same toast as a wrong SMS code, and no login is stored.
        assertFalse(LocalDate.ifLogin(context));

        type(pwd, R.id.et_pwd, "123456");
        click(pwd, R.id.tv_login);
        assertLoggedIn(pwd, DOCTOR_PHONE);
    }
}
