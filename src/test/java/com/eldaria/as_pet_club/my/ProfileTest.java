/*
 * These Robolectric UI tests use the AppTestCase helpers to drive the doctor's profile, settings
 * and feedback screens against the in-memory StubServer. They then check the server's rows and the
 * user info stored through LocalDate. Each test logs in as DOCTOR_PHONE before it launches a
 * screen. Dialogs opened by a click are fetched with ShadowDialog.getLatestDialog, so each one is
 * read right after the click that opens it and before any other dialog can appear.
 */
package com.eldaria.as_pet_club.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.eldaria.as_pet_club.AppTestCase;
import com.eldaria.as_pet_club.MainTabActivity;
import com.eldaria.as_pet_club.R;
import com.eldaria.as_pet_club.login.ActivityLogin;
import com.eldaria.as_pet_club.net.LocalDate;

import java.util.Map;

import backend.StubServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Editing the profile, and the settings: log out and feedback. */
public class ProfileTest extends AppTestCase {

    @Test
    public void editsTheProfileAndSavesIt() {
        loginAs(DOCTOR_PHONE);
        ActivityPersonalInfo screen = launch(ActivityPersonalInfo.class);
        // The level line fills in from an asynchronous reply, so the test waits for it before
        // reading the other lines.
        waitUntil("the level's name", () -> line(screen, R.id.ml_level).equals("主任医师"));
        assertEquals("张明", line(screen, R.id.ml_name));
        assertEquals("2010-07-01", line(screen, R.id.ml_time));
        assertEquals("内科,外科", line(screen, R.id.ml_class));
        assertEquals("犬猫内科疾病", ((TextView) screen.findViewById(R.id.et_good)).getText().toString());

        type(screen, R.id.et_good, "猫科疾病");
        type(screen, R.id.et_des, "十五年临床经验。");
        click(screen, R.id.ml_time);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 2 is March and the saved worktime is
        // expected to be 2009-03-15.
        date.updateDate(2009, 2, 15);
        click(date.getButton(DialogInterface.BUTTON_POSITIVE));
        click(screen, R.id.ml_level);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2); // 主治医师
        // The class row only opens its dialog once classList has loaded; the next test shows it
        // does nothing without that list.
        waitUntil("classes", () -> screen.classList != null);
        click(screen, R.id.ml_class);
        AlertDialog classes = (AlertDialog) ShadowDialog.getLatestDialog();
        // Each click flips one checkbox of the multi-choice list, so the seeded 内科,外科 becomes
        // 外科,皮肤科 once the dialog is confirmed.
        classes.getListView().performItemClick(null, 0, 0); // 内科 off
        classes.getListView().performItemClick(null, 2, 2); // 皮肤科 on
        click(classes.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("主治医师", line(screen, R.id.ml_level));
        assertEquals("外科,皮肤科", line(screen, R.id.ml_class));

        click(screen, R.id.tv_confirm);
        waitForToast("保存成功");
        assertTrue(screen.isFinishing());
        JSONObject row = StubServer.one("doctors", "d_id", 1);
        assertEquals("猫科疾病", row.get("d_good"));
        assertEquals("十五年临床经验。", row.get("d_describe"));
        assertEquals("2009-03-15", row.get("d_worktime"));
        assertEquals(3, row.get("lev_id"));
        // StubServer.update appends a comma to a non-empty d_classroom that lacks one, so 外科,皮肤科
        // is stored as 外科,皮肤科,.
        assertEquals("外科,皮肤科,", row.get("d_classroom"));
        // The photo was never touched, so the icon path must survive the save unchanged.
        assertEquals("upload/d1.jpg", row.get("d_icon"));
        Map<String, Object> stored = LocalDate.getUserInfo(context);
        assertEquals("猫科疾病", stored.get("d_good"));
        // The value is read as a Number, so the check holds whichever numeric type the local store
        // gives back.
        assertEquals(3, ((Number) stored.get("lev_id")).intValue());
    }

    @Test
    public void levelAndClassRowsWithoutTheirListsDoNothing() {
        loginAs(DOCTOR_PHONE);
        StubServer.stop(); // the level and class requests fail
        ActivityPersonalInfo screen = launch(ActivityPersonalInfo.class);
        // Neither click may throw, and the class line must keep the value it showed before any
        // reply arrived.
        click(screen, R.id.ml_level);
        click(screen, R.id.ml_class);
        assertEquals("内科,外科", line(screen, R.id.ml_class));
    }

    @Test
    public void aClassInsideAnotherClassNameIsNotChosen() {
        // 内科 is a seeded class whose name lies inside 犬猫内科, so a substring match would pre-check
        // it as well. Confirming the dialog without changes must therefore leave only 犬猫内科.
        StubServer.rows("classes").add(new JSONObject(Map.of("dc_id", 6, "dc_name", "犬猫内科")));
        StubServer.one("doctors", "d_id", 1).put("d_classroom", "犬猫内科,");
        loginAs(DOCTOR_PHONE);
        ActivityPersonalInfo screen = launch(ActivityPersonalInfo.class);
        waitUntil("classes", () -> screen.classList != null);
        click(screen, R.id.ml_class);
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("犬猫内科", line(screen, R.id.ml_class));
    }

    @Test
    public void logOutForgetsTheDoctorAndClosesTheScreens() {
        loginAs(DOCTOR_PHONE);
        MainTabActivity main = launch(MainTabActivity.class);
        ActivitySetting setting = launch(ActivitySetting.class);
        click(setting, R.id.tv_logout);
        assertEquals(ActivityLogin.class.getName(), started(setting).getComponent().getClassName());
        assertFalse(LocalDate.ifLogin(context));
        assertTrue(LocalDate.getUserInfo(context).isEmpty());
        // Both screens must finish: the tab screen launched earlier as well as the settings screen
        // that was clicked.
        assertTrue(main.isFinishing());
        assertTrue(setting.isFinishing());
    }

    @Test
    public void feedbackNeedsContentAndIsStored() {
        loginAs(DOCTOR_PHONE);
        ActivitySetting setting = launch(ActivitySetting.class);
        click(setting, R.id.tv_feedback);
        ActivityFeedback screen = follow(setting, ActivityFeedback.class);
        // Empty content is refused with a toast, and the feedback table stays empty, so no
        // feedback row was stored.
        click(screen, R.id.btn_up);
        assertEquals("请填写反馈内容", toast());
        assertTrue(StubServer.rows("feedback").isEmpty());

        type(screen, R.id.et_content, "希望增加夜间模式");
        type(screen, R.id.et_tel, "13900000000");
        click(screen, R.id.btn_up);
        waitForToast("提交成功,感谢您的反馈");
        assertTrue(screen.isFinishing());
        JSONObject row = StubServer.rows("feedback").get(0);
        // d_id 1 is the logged-in doctor, the same row the profile test reads.
        assertEquals(1, row.get("d_id"));
        assertEquals("希望增加夜间模式", row.get("f_content"));
        assertEquals("13900000000", row.get("f_tel"));
    }
}
