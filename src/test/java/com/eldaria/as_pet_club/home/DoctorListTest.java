/*
 * Tests the doctor list's search, sort, department and city menus and their paging against
 * StubServer, plus opening a doctor's page. Filters accumulate: a chosen city or department stays
 * in effect while other menus change, until it is reset. The sort and department menus are
 * AlertDialog lists picked through pick, and the city comes from a picker activity whose result is
 * handed back by hand.
 */
package com.eldaria.as_pet_club.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import com.eldaria.as_pet_club.AppTestCase;
import com.eldaria.as_pet_club.R;
import com.eldaria.as_pet_club.my.ActivityDoctorInfo;

import java.util.Calendar;
import java.util.List;

import backend.StubServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The doctor list with its search, sort, department and city filters and paging, and the doctor page. */
public class DoctorListTest extends AppTestCase {

    /**
     * Clicks the item at this position in the most recent AlertDialog's list, passing the position
     * as the id and no item view.
     */
    static void pick(int position) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, position, position);
    }

    /**
     * Reads a menu's current label as the first text inside its view.
     */
    static String label(Activity screen, int id) {
        return texts(screen.findViewById(id)).get(0);
    }

    @Test
    public void searchSortDepartmentCityAndPaging() {
        ActivityDoctorList screen = launch(ActivityDoctorList.class);
        ListView list = screen.findViewById(R.id.swipe_target);
        waitUntil("page 1", () -> firsts(list).equals(List.of("张明", "王丽", "李强", "赵敏", "孙浩")));
        // A row reads name, departments each followed by a space, rating label, rating and reply
        // count.
        assertEquals(List.of("张明", "科室:内科 外科 ", "评分 ", "4.8", "3次回复"), rows(list).get(0));
        assertEquals("0", rows(list).get(4).get(3)); // no rating yet
        loadMore(screen, R.id.swipe_to_load);
        // The second page adds a single doctor, so the next load gives the end toast.
        waitUntil("page 2", () -> firsts(list).size() == 6 && firsts(list).get(5).equals("周静"));
        loadMore(screen, R.id.swipe_to_load);
        waitForToast("已经到底了");

        // The spaces around the search term are trimmed, and an empty search lists every doctor
        // again.
        type(screen, R.id.et_search, " 王 ");
        click(screen, R.id.iv_search);
        waitUntil("the search", () -> firsts(list).equals(List.of("王丽")));
        type(screen, R.id.et_search, "");
        click(screen, R.id.iv_search);
        waitUntil("every doctor", () -> firsts(list).size() == 5);

        click(screen, R.id.ml_1);
        pick(1); // 评分排序
        assertEquals("评分排序", label(screen, R.id.ml_1));
        waitUntil("by rating", () -> firsts(list).equals(List.of("王丽", "张明", "李强", "赵敏", "周静")));

        click(screen, R.id.ml_3);
        pick(1); // 内科
        assertEquals("内科", label(screen, R.id.ml_3));
        waitUntil("internal medicine", () -> firsts(list).equals(List.of("张明", "周静", "孙浩")));

        click(screen, R.id.ml_2);
        // Robolectric does not run the started activity, so the city picker is launched from the
        // captured intent and its result is passed back to the list.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        ActivityAddress2 cities = launch(ActivityAddress2.class, request.intent);
        ListView lvCity = cities.findViewById(R.id.lv_city);
        clickRow(lvCity, 1); // 上海
        shadowOf(screen).receiveResult(request.intent, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        assertEquals("上海", label(screen, R.id.ml_2));
        waitUntil("Shanghai", () -> firsts(list).equals(List.of("周静")));

        // Resetting the department keeps the chosen city, so the list shows only that city's
        // doctors. A name search inside it then finds none and shows the empty view.
        click(screen, R.id.ml_3);
        pick(0); // 全部科室
        waitUntil("every department", () -> firsts(list).equals(List.of("赵敏", "周静")));
        type(screen, R.id.et_search, "李");
        click(screen, R.id.iv_search);
        waitForToast("暂无医生");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void aFailedOrOfflineLoadMoreAsksForTheSamePageAgain() {
        ActivityDoctorList screen = launch(ActivityDoctorList.class);
        ListView list = screen.findViewById(R.id.swipe_target);
        waitUntil("page 1", () -> firsts(list).size() == 5);
        StubServer.stop();
        loadMore(screen, R.id.swipe_to_load);
        // The failed load ends when the loading dialog closes. It shows no toast to wait for.
        waitUntil("the failure", () -> !ShadowDialog.getLatestDialog().isShowing());
        StubServer.start();
        NetworkInfo wifi = network(context, null);
        loadMore(screen, R.id.swipe_to_load);
        assertEquals("网络未连接,请检查网络", toast());
        network(context, wifi);
        loadMore(screen, R.id.swipe_to_load); // starts only once the last spinner has stopped
        waitUntil("page 2", () -> firsts(list).size() == 6 && firsts(list).get(5).equals("周静"));
    }

    @Test
    public void aRowOpensTheDoctorPage() {
        ActivityDoctorList screen = launch(ActivityDoctorList.class);
        ListView list = screen.findViewById(R.id.swipe_target);
        waitUntil("page 1", () -> firsts(list).size() == 5);
        clickRow(list, 1);
        ActivityDoctorInfo page = follow(screen, ActivityDoctorInfo.class);
        View root = page.getWindow().getDecorView();
        waitUntil("the doctor", () -> text(root, R.id.tv_name).equals("王丽"));
        // The expected experience is worked out from the current year, because the page derives it
        // from a start year, so the assertion holds in any year.
        int years = Calendar.getInstance().get(Calendar.YEAR) - 2014;
        // Only the texts from the name onward are compared, which skips the screen's header texts.
        assertEquals(List.of("王丽", "副主任医师", "从业" + years + "年", "科室:皮肤科", "擅长:皮肤病", "简介:擅长皮肤病与过敏。"),
                texts(root).subList(texts(root).indexOf("王丽"), texts(root).size()));
    }

    @Test
    public void aDoctorStillUnderReviewHasNoPage() {
        // The page for doctor 7 gets a failure answer, shows the failure toast and leaves the name
        // empty.
        ActivityDoctorInfo page = launch(ActivityDoctorInfo.class,
                new Intent(context, ActivityDoctorInfo.class).putExtra("d_id", 7));
        waitForToast("获取失败");
        assertEquals("", text(page, R.id.tv_name));
    }
}
