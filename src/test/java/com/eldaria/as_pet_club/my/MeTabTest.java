/*
 * Tests the fourth tab of MainTabActivity and the screens its rows open. openMeTab logs in, sets
 * the activity up through a kept controller, switches to the tab and waits for both the balance
 * and the new-fans line; every test except the last starts from it. fans reads the second text of
 * the fans row, which holds the new-fans count. The tests check the row targets, an avatar change
 * through the gallery that must reach both the server row and the stored user, the fans,
 * followed-doctor, own-case and collection lists, and leaving before the answers arrive.
 */
package com.eldaria.as_pet_club.my;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.eldaria.as_pet_club.ActivityWeb;
import com.eldaria.as_pet_club.AppTestCase;
import com.eldaria.as_pet_club.FragmentMy;
import com.eldaria.as_pet_club.MainTabActivity;
import com.eldaria.as_pet_club.R;
import com.eldaria.as_pet_club.net.LocalDate;
import com.eldaria.pattonutil1_0.views.MyLine;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;

import backend.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The me tab of MainTabActivity and the lists it opens. */
public class MeTabTest extends AppTestCase {
    /**
     * Kept so that a test can pause and resume this same activity later.
     */
    ActivityController<MainTabActivity> tabs;
    View me;

    /** Logs in, opens the main screen and its me tab, and waits for the balance and the new-fans count. */
    MainTabActivity openMeTab() {
        loginAs(DOCTOR_PHONE);
        tabs = Robolectric.buildActivity(MainTabActivity.class).setup();
        click(tabs.get(), R.id.tv_tab_3);
        me = tabs.get().getSupportFragmentManager().findFragmentByTag("tab3").getView();
        // Both loads must finish; the balance arriving first does not mean the fans count has
        // arrived.
        waitUntil("balance and new fans", () -> text(me, R.id.tv_2).equals("150.0") && !fans().isEmpty());
        return tabs.get();
    }

    String fans() {
        return ((MyLine) me.findViewById(R.id.ml_fans)).getText2_text();
    }

    @Test
    public void showsTheDoctorAndEachRowOpensItsScreen() {
        MainTabActivity main = openMeTab();
        assertEquals("张明", text(me, R.id.tv_name));
        assertEquals("2个新粉丝", fans());
        Object[][] rows = {{R.id.ll_head, ActivityPersonalInfo.class}, {R.id.ll_wallet, ActivityWallet.class},
                {R.id.tv_get_money, ActivityGetMoneyOut.class}, {R.id.ml_home, ActivityDoctorInfo.class},
                {R.id.ml_fans, ActivityMyFans.class}, {R.id.ml_attention, ActivityMyCollectDoctor.class},
                {R.id.ml_demo, ActivityMyCase.class}, {R.id.ml_collect, ActivityMyLike.class},
                {R.id.ml_setting, ActivitySetting.class}};
        // The intent is read right after each click, so each check sees only that row's intent;
        // the home row must also carry the doctor's own d_id 1.
        for (Object[] row : rows) {
            click(me.findViewById((Integer) row[0]));
            Intent next = started(main);
            assertEquals(((Class<?>) row[1]).getName(), next.getComponent().getClassName());
            if (row[1] == ActivityDoctorInfo.class) {
                assertEquals(1, next.getIntExtra("d_id", 0));
            }
        }
    }

    @Test
    public void changesTheAvatarFromTheGallery() throws Exception {
        MainTabActivity main = openMeTab();
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File picture = File.createTempFile("avatar", ".png");
        picture.deleteOnExit();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", picture);

        // The avatar tap opens a choice dialog; item 1 (本地相册) starts a gallery pick, which is
        // answered with the new picture.
        click(me.findViewById(R.id.iv_avatar));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, 1, 1); // 本地相册
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        // Waits until the stored icon path changes from the starting upload/d1.jpg; the server row
        // must then hold the same path, the upload must match the file, and the stored name must
        // be kept.
        waitUntil("the new avatar stored", () -> !"upload/d1.jpg".equals(LocalDate.getUserInfo(context).get("d_icon")));
        String icon = (String) LocalDate.getUserInfo(context).get("d_icon");
        assertEquals(icon, StubServer.one("doctors", "d_id", 1).getString("d_icon"));
        assertArrayEquals(Files.readAllBytes(picture.toPath()), StubServer.uploads.get(icon));
        assertEquals("张明", LocalDate.getUserInfo(context).get("d_name"));
        waitUntil("the avatar shown", () -> ((ImageView) me.findViewById(R.id.iv_avatar)).getDrawable() != null);
    }

    @Test
    public void fansAreListedAndTheNewCountIsCleared() {
        MainTabActivity main = openMeTab();
        click(me.findViewById(R.id.ml_fans));
        ActivityMyFans screen = follow(main, ActivityMyFans.class);
        ListView list = screen.findViewById(R.id.lv);
        waitUntil("fans", () -> rows(list).size() == 3);
        assertEquals("赵强", rows(list).get(0).get(0));
        // Each fan row shows the name and the time of the follow; the third fan is 李华.
        assertEquals(List.of("李华", "2024-04-20 10:00:00"), rows(list).get(2));

        // Pausing and resuming the same activity makes the tab load again, and after the fans list
        // has been viewed the count comes back empty.
        tabs.pause().resume();
        waitUntil("the count cleared", () -> fans().isEmpty());
    }

    @Test
    public void followedDoctorsOpenTheirPage() {
        MainTabActivity main = openMeTab();
        click(me.findViewById(R.id.ml_attention));
        ActivityMyCollectDoctor screen = follow(main, ActivityMyCollectDoctor.class);
        ListView list = screen.findViewById(R.id.lv);
        waitUntil("doctors", () -> rows(list).size() == 2);
        assertTrue(rows(list).get(0).contains("王丽"));
        assertTrue(rows(list).get(1).contains("李强"));

        // Position 1 is 李强, so the intent carries d_id 3.
        list.performItemClick(null, 1, 0);
        Intent next = started(screen);
        assertEquals(ActivityDoctorInfo.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("d_id", 0));
    }

    @Test
    public void myCasesAreOnlyMine() {
        MainTabActivity main = openMeTab();
        click(me.findViewById(R.id.ml_demo));
        ActivityMyCase screen = follow(main, ActivityMyCase.class);
        ListView list = screen.findViewById(R.id.swipe_target);
        waitUntil("cases", () -> !rows(list).isEmpty());
        // Only cases of the logged-in doctor are listed, four of them.
        assertEquals(List.of("猫绝育术", "犬糖尿病", "犬胰腺炎", "犬细小病毒治疗"), firsts(list));
    }

    @Test
    public void collectionsSwitchBetweenArticlesAndCases() {
        MainTabActivity main = openMeTab();
        click(me.findViewById(R.id.ml_collect));
        ActivityMyLike screen = follow(main, ActivityMyLike.class);
        ListView list = screen.findViewById(R.id.swipe_target);
        waitUntil("articles", () -> rows(list).size() == 2);
        assertEquals("春季驱虫指南", rows(list).get(0).get(0));

        // tv_2 switches the list to collected cases. The empty notice keeps its text even while
        // the list has rows; row 1 is case 10 and opens ActivityWeb with type 2.
        click(screen, R.id.tv_2);
        assertEquals("您还没有收藏的病例", text(screen, R.id.empty_notice));
        assertEquals("犬股骨骨折", rows(list).get(0).get(0));
        assertEquals("犬真菌性皮肤病", rows(list).get(1).get(0));
        list.performItemClick(null, 1, 0);
        Intent web = started(screen);
        assertEquals(ActivityWeb.class.getName(), web.getComponent().getClassName());
        assertEquals(2, web.getIntExtra("type", 0));
        assertEquals(10, web.getIntExtra("c_id", 0));

        // tv_1 switches back to articles, where row 1 opens type 1 with a url ending in a_id 2.
        click(screen, R.id.tv_1);
        list.performItemClick(null, 1, 0);
        web = started(screen);
        assertEquals(1, web.getIntExtra("type", 0));
        assertTrue(web.getStringExtra("url").endsWith("article.php?a_id=2"));
    }

    @Test
    public void leavingBeforeTheBalanceAndFansAnswerDoesNotCrash() {
        loginAs(DOCTOR_PHONE);
        // The tab's id is passed so that the helper can open the fourth tab before leaving.
        leaveBeforeTheAnswers(R.id.tv_tab_3);
    }
}
