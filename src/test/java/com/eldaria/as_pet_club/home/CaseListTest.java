/*
 * Exercises the case list of a category and its paging, the case search, the article list, sharing
 * from the web page these lists open, and the rounded image options. Lists load in pages through a
 * swipe-to-load layout, and a load past the last page gives an end-of-list toast. A failed or
 * offline load leaves the page number unchanged, so the next load asks for the same page.
 */
package com.eldaria.as_pet_club.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.eldaria.as_pet_club.ActivityWeb;
import com.eldaria.as_pet_club.AppTestCase;
import com.eldaria.as_pet_club.R;
import com.eldaria.as_pet_club.local.MyGlideApply;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;
import java.util.Map;

import backend.StubServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The case list of a category, the case search, the article list, and sharing from the page they open. */
public class CaseListTest extends AppTestCase {

    @Test
    public void aFailedOrOfflineLoadMoreAsksForTheSamePageAgain() {
        loginAs(DOCTOR_PHONE);
        ActivityCaseList screen = launch(ActivityCaseList.class, new Intent(context, ActivityCaseList.class)
                .putExtra("c_type", 1).putExtra("c_type_name", "内科"));
        ListView list = screen.findViewById(R.id.swipe_target);
        // The first page holds five cases.
        waitUntil("page 1", () -> firsts(list).size() == 5);
        StubServer.stop();
        loadMore(screen, R.id.swipe_layout);
        waitForToast("获取失败");
        StubServer.start();
        // The active network is set to none and the previous one is kept, so it can be restored
        // after the offline attempt.
        NetworkInfo wifi = network(context, null);
        loadMore(screen, R.id.swipe_layout);
        // The offline toast is read without waiting, which means the check happens before any
        // request is made.
        assertEquals("网络未连接,请检查网络", toast());
        network(context, wifi);
        loadMore(screen, R.id.swipe_layout); // starts only once the last spinner has stopped
        // Seven rows after the retry show that the second page was requested again and not
        // skipped.
        waitUntil("page 2", () -> firsts(list).size() == 7);
    }

    @Test
    public void caseListLoadsMoreUntilTheEndAndARowOpensTheCase() {
        loginAs(DOCTOR_PHONE);
        ActivityCaseList screen = launch(ActivityCaseList.class, new Intent(context, ActivityCaseList.class)
                .putExtra("c_type", 1).putExtra("c_type_name", "内科")); // as a home menu item starts it
        assertEquals("内科病例", text(screen, R.id.tv_title));
        ListView list = screen.findViewById(R.id.swipe_target);
        waitUntil("page 1", () -> firsts(list).equals(List.of("猫甲亢", "犬糖尿病", "兔子胃肠停滞", "猫口炎", "犬胰腺炎")));

        loadMore(screen, R.id.swipe_layout);
        waitUntil("page 2", () -> firsts(list).size() == 7);
        List<String> last = rows(list).get(6);
        // A row reads title, content (symptoms and treatment separated by a blank line), doctor
        // label and time.
        assertEquals(List.of("犬细小病毒治疗", "症状:呕吐腹泻\n\n输液治疗七天痊愈。", "张明医生", "2024-04-01 09:00:00"), last);
        loadMore(screen, R.id.swipe_layout);
        waitForToast("已经到底了");
        assertEquals(7, list.getAdapter().getCount());

        // The avatar has its own click, which opens the doctor's page for d_id 1 instead of the
        // case.
        click(row(list, 1).findViewById(R.id.im_icon));
        assertEquals(1, started(screen).getIntExtra("d_id", 0));
        clickRow(list, 0);
        ActivityWeb web = follow(screen, ActivityWeb.class);
        assertEquals("病例详情", text(web, R.id.tv_title));
        // The case page's address is built from the row's case id and doctor id.
        assertEquals("http://app.casehub.example/html5/case.php?c_id=7&d_id=1",
                shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void caseSearchListsTheMatchingCases() {
        loginAs(DOCTOR_PHONE);
        ActivityCaseList all = launch(ActivityCaseList.class, new Intent(context, ActivityCaseList.class));
        click(all, R.id.iv_search);
        ActivityCaseListSearch screen = follow(all, ActivityCaseListSearch.class);
        ListView list = screen.findViewById(R.id.swipe_target);
        waitUntil("every case", () -> firsts(list).size() == 5);

        EditText search = screen.findViewById(R.id.et_search);
        search.setText("猫");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // All four matches fit on one page, so a further load gives the end toast.
        waitUntil("the cat cases", () -> firsts(list).equals(List.of("猫绝育术", "猫甲亢", "猫口炎", "猫咪肾衰竭")));
        loadMore(screen, R.id.swipe_layout);
        waitForToast("已经到底了");

        // The spaces around the term are trimmed before searching, and the term matches a case
        // title.
        search.setText(" 胰腺 ");
        click(screen, R.id.iv_search);
        waitUntil("the match in a title", () -> firsts(list).equals(List.of("犬胰腺炎")));
        clickRow(list, 0);
        assertTrue(started(screen).getStringExtra("url").contains("c_id=3&"));

        search.setText("鹦鹉");
        click(screen, R.id.iv_search);
        // A search with no match shows a toast and the empty view with its notice.
        waitForToast("暂无记录");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.empty_view).getVisibility());
        assertEquals("暂无相关病例", text(screen, R.id.empty_notice));
    }

    @Test
    public void articleListLoadsMoreAndARowOpensTheArticle() {
        ActivityDoctorKnowledge screen = launch(ActivityDoctorKnowledge.class);
        ListView list = screen.findViewById(R.id.swipe_target);
        waitUntil("page 1", () -> firsts(list).size() == 5);
        // An article row reads title, subtitle and date.
        assertEquals(List.of("异宠饲养入门", "兔子与仓鼠", "2024-03-25"), rows(list).get(0));
        loadMore(screen, R.id.swipe_layout);
        waitUntil("page 2", () -> firsts(list).size() == 6);
        loadMore(screen, R.id.swipe_layout);
        waitForToast("已经到底了");
        assertEquals(6, list.getAdapter().getCount());

        // The sixth and last row is the article with a_id 1. Its id goes both into the page
        // address and into the extra_map extra.
        clickRow(list, 5);
        ActivityWeb web = follow(screen, ActivityWeb.class);
        assertEquals("文章详情", text(web, R.id.tv_title));
        assertEquals("http://app.vetclinic.example/html5/article.php?a_id=1", web.getIntent().getStringExtra("url"));
        assertEquals(1, ((Map<?, ?>) web.getIntent().getSerializableExtra("extra_map")).get("a_id"));
    }

    @Test
    public void sharingTheCasePageShowsTheResult() {
        // saving the share image to shared storage needs the write permission
        shadowOf((Application) context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityWeb web = launch(ActivityWeb.class, new Intent(context, ActivityWeb.class).putExtra("title", "病例详情")
                .putExtra("url", "http://app.casehub.example/html5/case.php?c_id=7&d_id=1"));
        click(web, R.id.tv_share);
        Dialog edit = ShadowDialog.getLatestDialog();
        assertTrue(texts(edit.getWindow().getDecorView()).contains("分享"));
        // With nothing typed, confirming just closes the input dialog, and no share board follows.
        click(edit.findViewById(R.id.btn_sure)); // no text: nothing to share
        assertFalse(edit.isShowing());
        assertTrue(ShadowDialog.getLatestDialog() == edit); // no share board

        click(web, R.id.tv_share);
        edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.et_say)).setText("值得一看的病例");
        click(edit.findViewById(R.id.btn_sure));
        // With text typed, confirming opens the share board as an AlertDialog listing the share
        // targets.
        AlertDialog board = (AlertDialog) ShadowDialog.getLatestDialog();
        List<String> targets = texts(board.getWindow().getDecorView());
        assertTrue(targets.toString(), targets.containsAll(List.of("微信好友", "朋友圈", "微信收藏")));
        click(withText(board.getWindow().getDecorView(), "朋友圈"));
        waitForToast("分享成功");
        assertFalse(board.isShowing());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void roundImagesAreCroppedToTheViewFirst() {
        // Both the circle and the rounded-corner options must crop a 200 by 100 bitmap to the
        // requested 60 by 60 before rounding. A rounding that kept the 2:1 shape would give a
        // different size.
        for (RequestOptions options : List.of(MyGlideApply.GetCircleImgSet(context), MyGlideApply.GetFilletImgSet(context, 5))) {
            // Glide keeps its transformations in a map keyed by resource class, so the bitmap one
            // is cast to its generic type.
            Transformation<Bitmap> t = (Transformation<Bitmap>) options.getTransformations().get(Bitmap.class);
            Bitmap wide = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
            Bitmap shown = t.transform(context, BitmapResource.obtain(wide, Glide.get(context).getBitmapPool()), 60, 60).get();
            assertEquals(List.of(60, 60), List.of(shown.getWidth(), shown.getHeight()));
        }
    }
}
