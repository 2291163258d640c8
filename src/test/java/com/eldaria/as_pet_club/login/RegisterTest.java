/*
 * Tests doctor registration. step1 presets consent, opens the login screen (kept in the login
 * field) and follows it to step 1. register then fills step 1 with NEW_PHONE and the code the
 * server stored, confirms the success dialog and returns step 2. The dialog helper waits for the
 * latest dialog to be a showing support AlertDialog, optionally with a given message, and pick
 * answers a gallery pick with a file. The tests check step 1's field checks and the new doctors
 * row, step 2 with failing list requests, and a full step 2 submit that leaves the doctor pending,
 * so a password login is then refused.
 */
package com.eldaria.as_pet_club.login;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.eldaria.as_pet_club.AppTestCase;
import com.eldaria.as_pet_club.R;
import com.eldaria.as_pet_club.home.ActivityAddress2;
import com.eldaria.as_pet_club.net.LocalDate;
import com.eldaria.pattonutil1_0.util.MD5Manager;
import com.eldaria.pattonutil1_0.util.SPUtils;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import backend.StubServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Registration: step 1 (ActivityRegisterStep1: number, code, password), step 2 (ActivityRegisterStep2: the form). */
public class RegisterTest extends AppTestCase {
    /**
     * A number with no doctors row, so it can be registered.
     */
    static final String NEW_PHONE = "13912345678";

    /**
     * Set by step1 and checked at the end of the submit test, which expects this screen to be
     * finishing.
     */
    ActivityLogin login;

    /** The latest dialog, once it is a shown support AlertDialog with this message (null: any). */
    static AlertDialog dialog(String message) {
        // The message is read from the dialog's standard android.R.id.message view; the wait does
        // not end until the dialog is a support AlertDialog and is showing.
        waitUntil("dialog " + message, () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing() && (message == null || message.equals(
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString())));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** From the login screen: register, get the code and answer the success dialog; gives step 2. */
    ActivityRegisterStep2 register(ActivityRegisterStep1 step1) {
        type(step1, R.id.et_name, "李华");
        type(step1, R.id.et_phone, NEW_PHONE);
        click(step1, R.id.tv_get_code);
        // The code exists only after the server has answered the request, so it is read after this
        // wait.
        waitUntil("the code", () -> StubServer.smsCode(NEW_PHONE) != null);
        type(step1, R.id.et_code, StubServer.smsCode(NEW_PHONE));
        type(step1, R.id.et_password, "abc123");
        type(step1, R.id.et_password2, "abc123");
        click(step1, R.id.tv_next_step);
        click(dialog("注册成功,请继续完善信息").getButton(DialogInterface.BUTTON_POSITIVE));
        return follow(step1, ActivityRegisterStep2.class);
    }

    ActivityRegisterStep1 step1() {
        // The flag is set before launch so that no consent dialog covers the login screen.
        SPUtils.put(context, "agree", 1);
        login = launch(ActivityLogin.class);
        click(login, R.id.tv_to_register);
        return follow(login, ActivityRegisterStep1.class);
    }

    @Test
    public void step1ChecksItsFieldsAndRegistersTheNumber() {
        ActivityRegisterStep1 step1 = step1();
        // each field filled in turn: the toast names the next missing one; the repeat differs from the password
        int[] fields = {0, R.id.et_phone, R.id.et_code, R.id.et_password, R.id.et_password2};
        String[] toasts = {"请输入手机号", "请输入验证码", "请输入密码", "请再次输入密码", "两次密码错误"};
        // The loop fills one more field on each pass. For i = 0 nothing is typed, which gives the
        // phone toast; at i = 1 the phone field gets "13800138001" and the code toast follows. At
        // i = 4 the repeat field gets "13800138004", while the password field holds "13800138003",
        // so the mismatch toast shows.
        for (int i = 0; i < fields.length; i++) {
            if (fields[i] != 0) {
                type(step1, fields[i], "1380013800" + i);
            }
            click(step1, R.id.tv_next_step);
            assertEquals(toasts[i], toast());
        }
        // A number already in the doctors table is refused before any code is stored.
        type(step1, R.id.et_phone, DOCTOR_PHONE);
        click(step1, R.id.tv_get_code);
        waitForToast("该手机号已被注册,请换一个试试");
        assertEquals(null, StubServer.smsCode(DOCTOR_PHONE));

        ActivityRegisterStep2 step2 = register(step1);
        JSONObject doctor = StubServer.one("doctors", "d_mobile", NEW_PHONE);
        assertEquals(doctor.getString("d_code"), step2.getIntent().getStringExtra("d_code"));
        // The new row starts in state -2, with the password stored as its MD5 and the name from
        // step 1, and step 2 receives the row's d_code and the name.
        assertEquals(-2, doctor.getIntValue("d_state"));
        assertEquals(MD5Manager.getMd5Code("abc123"), doctor.getString("d_password"));
        assertEquals("李华", doctor.getString("d_name"));
        assertEquals("李华", step2.getIntent().getStringExtra("name"));
        assertTrue(step1.isFinishing());
    }

    @Test
    public void step2LevelAndClassRowsWithoutTheirListsDoNothing() {
        // With the server stopped, the level and class lists never load; tapping their rows must
        // then do nothing, leaving levelList null and the screen open.
        StubServer.stop(); // the level and class requests fail
        ActivityRegisterStep2 step2 = launch(ActivityRegisterStep2.class);
        click(step2, R.id.ml_level);
        click(step2, R.id.ml_class);
        assertTrue(step2.levelList == null && !step2.isFinishing());
    }

    /** Answers the picture pick that the screen started with this file. */
    static void pick(Activity screen, File picture) {
        // The next result request must be a gallery pick; its answer carries the file as a file
        // URI.
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    @Test
    public void step2SubmitsTheFormForReviewAndThePendingDoctorMustWait() throws Exception {
        ActivityRegisterStep2 step2 = register(step1());
        String dCode = step2.getIntent().getStringExtra("d_code");
        shadowOf(step2.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File picture = File.createTempFile("photo", ".png");
        picture.deleteOnExit();
        // An 8×8 PNG is written and its bytes kept, so the uploads can later be compared byte for
        // byte.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", picture);
        byte[] bytes = Files.readAllBytes(picture.toPath());
        // Level and class rows do nothing until their lists load (see the test above), so the
        // lists must arrive before those taps.
        waitUntil("levels and classes", () -> step2.levelList != null && step2.classList != null);

        click(step2, R.id.im_head);
        dialog(null).getListView().performItemClick(null, 1, 1); // 本地相册
        pick(step2, picture);
        // headPath and cardPath become non-empty once the server has taken each upload.
        waitUntil("the avatar uploaded", () -> !step2.headPath.isEmpty());
        click(step2, R.id.im_card);
        dialog(null).getListView().performItemClick(null, 1, 1);
        pick(step2, picture);
        waitUntil("the certificate uploaded", () -> !step2.cardPath.isEmpty());

        type(step2, R.id.ed_name, "李华");
        click(step2, R.id.ml_time);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 5 is June and the line reads 2015-06-01.
        date.updateDate(2015, 5, 1);
        click(date.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("2015-06-01", line(step2, R.id.ml_time));

        click(step2, R.id.ml_city);
        ShadowActivity.IntentForResult city = shadowOf(step2).getNextStartedActivityForResult();
        // The city picker is launched with the intent step 2 sent. Its row 2 is 广州, which is saved
        // as city_id 3, and the picker's result is passed back by hand.
        ActivityAddress2 address = launch(ActivityAddress2.class, city.intent);
        ListView cities = address.findViewById(R.id.lv_city);
        clickRow(cities, 2);
        assertTrue(address.isFinishing());
        shadowOf(step2).receiveResult(city.intent, shadowOf(address).getResultCode(), shadowOf(address).getResultIntent());
        assertEquals("广州", line(step2, R.id.ml_city));

        click(step2, R.id.ml_level);
        dialog(null).getListView().performItemClick(null, 1, 1);
        click(step2, R.id.ml_class);
        AlertDialog classes = dialog(null);
        classes.getListView().performItemClick(null, 0, 0);
        classes.getListView().performItemClick(null, 2, 2);
        // Classes 0 and 2 are ticked, and the line joins their names with a comma after each one,
        // for example "A,C,".
        click(classes.getButton(DialogInterface.BUTTON_POSITIVE));
        String level = StubServer.rows("levels").get(1).getString("lev_name");
        String rooms = StubServer.rows("classes").get(0).getString("dc_name") + ","
                + StubServer.rows("classes").get(2).getString("dc_name") + ",";
        assertEquals(level, line(step2, R.id.ml_level));
        assertEquals(rooms, line(step2, R.id.ml_class));

        // Each call to getNextStartedActivity takes one intent off the queue; the loop empties it
        // so that later reads see only what the confirm starts.
        while (shadowOf(step2).getNextStartedActivity() != null) { } // the picks and the city picker
        click(step2, R.id.tv_confirm);
        click(dialog("填写成功,请等待后台审核,审核通过后,方可进入app").getButton(DialogInterface.BUTTON_POSITIVE));
        ActivityLogin back = follow(step2, ActivityLogin.class);
        // Confirming finishes both step 2 and the original login screen, and opens a fresh login
        // screen.
        assertTrue(step2.isFinishing() && login.isFinishing());

        JSONObject doctor = StubServer.one("doctors", "d_code", dCode);
        // Submitting moves the row from -2 to 0 and saves the form fields; each uploaded file is
        // stored under the path that the row now holds.
        assertEquals(0, doctor.getIntValue("d_state"));
        assertEquals("李华", doctor.getString("d_name"));
        assertEquals("2015-06-01", doctor.getString("d_worktime"));
        assertEquals(3, doctor.getIntValue("city_id"));
        assertEquals(StubServer.rows("levels").get(1).getIntValue("lev_id"), doctor.getIntValue("lev_id"));
        assertEquals(rooms, doctor.getString("d_classroom"));
        assertArrayEquals(bytes, StubServer.uploads.get(doctor.getString("d_icon")));
        assertArrayEquals(bytes, StubServer.uploads.get(doctor.getString("d_certificate")));

        click(back, R.id.tv_to_pwd);
        ActivityLoginPwd pwd = follow(back, ActivityLoginPwd.class);
        type(pwd, R.id.et_phone, NEW_PHONE);
        type(pwd, R.id.et_pwd, "abc123");
        click(pwd, R.id.tv_login);
        // A doctor still in state 0 is refused at login with the pending-review toast, and no
        // login is stored.
        waitForToast("您还未通过认证,请耐心等待");
        assertFalse(LocalDate.ifLogin(context));
    }
}
