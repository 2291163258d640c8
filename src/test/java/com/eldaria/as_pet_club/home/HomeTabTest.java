/*
 * Tests the first tab of MainTabActivity against the rows held in StubServer, with a doctor logged
 * in. openHome logs in, launches the main screen, takes the view of the fragment tagged "tab0" and
 * waits for its blocks before laying the screen out; the first two tests call it before reading or
 * clicking anything. find walks the view tree to reach the ViewPager and GridView that sit inside
 * the banner and menu widgets. One test reads every block and then edits server rows and pulls to
 * refresh so the blocks must reload. Another clicks each block and reads the intent it starts, and
 * the last ends the activity before any answer arrives.
 */
package com.eldaria.as_pet_club.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.eldaria.as_pet_club.ActivityWeb;
import com.eldaria.as_pet_club.AppTestCase;
import com.eldaria.as_pet_club.MainTabActivity;
import com.eldaria.as_pet_club.R;
import com.eldaria.as_pet_club.my.ActivityDoctorInfo;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;

import java.util.List;
import java.util.Map;

import backend.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The home tab of MainTabActivity: what doctor_home and home fill in, and the screens its blocks open. */
public class HomeTabTest extends AppTestCase {
    /**
     * Set by openHome and read by the tests after it; both stay null until that call.
     */
    MainTabActivity main;
    View home;

    /**
     * The wait needs both parts: ll_home can turn visible before the doctors arrive, and a test
     * reading ll_pet_doctor at that point would find no children. The layout call comes after the
     * wait, so it covers the views that the answers added.
     */
    void openHome() {
        loginAs(DOCTOR_PHONE);
        main = launch(MainTabActivity.class);
        home = main.getSupportFragmentManager().findFragmentByTag("tab0").getView();
        waitUntil("the home blocks", () -> home.findViewById(R.id.ll_home).getVisibility() == View.VISIBLE
                && ((ViewGroup) home.findViewById(R.id.ll_pet_doctor)).getChildCount() > 0);
        layout(main);
    }

    /**
     * Checks the view itself first, then searches its children depth first in child order and
     * returns the first match, so an outer wrapper of the requested type wins over anything inside
     * it. A leaf that is not a ViewGroup ends the loop at once, and null comes back when nothing
     * in the subtree matches.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void fillsTheBannerCasesArticlesMenuPetStarsAndDoctors() {
        openHome();
        assertEquals("您好,张明医生", text(home, R.id.tv_name));
        ViewPager banner = find(home.findViewById(R.id.roll), ViewPager.class);
        // The banner is checked by the adapter's real count of two entries, not by the pager's
        // page count.
        assertEquals(2, ((LoopPagerAdapter) banner.getAdapter()).getRealCount());

        // texts gives plain strings; wrapping each one in a one-element list lets them be compared
        // against the expected list of single-item rows.
        assertEquals(List.of(List.of("犬真菌性皮肤病"), List.of("猫绝育术")), texts(home.findViewById(R.id.ll_demo1))
                .stream().map(List::of).toList());
        assertEquals(List.of(List.of("犬股骨骨折", "钢板内固定。"), List.of("猫甲亢", "药物治疗。"), List.of("犬糖尿病", "胰岛素控制血糖。")),
                rows(home.findViewById(R.id.lv_demo)));
        assertEquals(List.of(List.of("异宠饲养入门", "兔子与仓鼠", "2024-03-25"), List.of("老年犬护理", "关节与牙齿", "2024-03-20"),
                List.of("宠物夏季防暑", "警惕中暑", "2024-03-15")), rows(home.findViewById(R.id.lv_article)));
        assertEquals(List.of("内科", "外科", "皮肤科"), firsts(find(home.findViewById(R.id.roll2), GridView.class)));

        List<List<String>> stars = rows(home.findViewById(R.id.lv_pet_star));
        assertEquals(3, stars.size()); // the top 3 of the 4 pets
        assertEquals(List.of("旺财", "豆豆", "球球"), stars.stream().map(r -> r.get(0)).toList());
        assertEquals(List.of("看家小能手", "58人喜欢"), stars.get(0).subList(2, 4));
        assertEquals(List.of("王丽", "张明", "李强"), texts(home.findViewById(R.id.ll_pet_doctor))); // city 1 by rating

        // The new case copies every column of case 9 and then overrides its id, title and time, so
        // it passes the same filters as the existing cases. Case 9 is also named in the query that
        // copies it, so that row must exist.
        JSONObject fresh = new JSONObject();
        fresh.putAll(StubServer.one("cases", "c_id", 9));
        fresh.putAll(Map.of("c_id", 11, "c_title", "猫尿闭", "c_addtime", "2024-05-01 09:00:00"));
        StubServer.rows("cases").add(fresh);
        // With its rating raised to 5.0, doctor 3 should move from last to first: 王丽, 张明, 李强
        // becomes 李强, 王丽, 张明.
        StubServer.one("doctors", "d_id", 3).put("point", 5.0);
        ((SwipeToLoadLayout) home.findViewById(R.id.swipe_layout)).setRefreshing(true); // pull to refresh
        // Only two cases fit the block, so the new case pushes 猫绝育术 out and 犬真菌性皮肤病 moves to
        // second place.
        waitUntil("the new case", () -> texts(home.findViewById(R.id.ll_demo1)).equals(List.of("猫尿闭", "犬真菌性皮肤病")));
        waitUntil("the doctors anew", () -> texts(home.findViewById(R.id.ll_pet_doctor)).equals(List.of("李强", "王丽", "张明")));
    }

    @Test
    public void eachBlockOpensItsScreen() {
        openHome();
        // Grid index 1 is 外科, which the menu sends as c_type 2 together with its name.
        clickRow(find(home.findViewById(R.id.roll2), GridView.class), 1);
        Intent next = started(main);
        assertEquals(ActivityCaseList.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("c_type", 0));
        assertEquals("外科", next.getStringExtra("c_type_name"));

        clickRow(home.findViewById(R.id.lv_pet_star), 0);
        next = started(main);
        assertEquals(ActivityPetHome.class.getName(), next.getComponent().getClassName());
        assertEquals("P1003", next.getStringExtra("pet_code"));

        // The first doctor child is 王丽, whose row has d_id 2.
        click(((ViewGroup) home.findViewById(R.id.ll_pet_doctor)).getChildAt(0));
        next = started(main);
        assertEquals(ActivityDoctorInfo.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("d_id", 0));

        // follow is used here rather than started because the url is read from the opened
        // ActivityWeb; it carries case 10 and the logged-in doctor's d_id 1.
        click(((ViewGroup) home.findViewById(R.id.ll_demo1)).getChildAt(0));
        ActivityWeb web = follow(main, ActivityWeb.class);
        assertEquals("http://app.vetclinic.example/html5/case.php?c_id=10&d_id=1", web.getIntent().getStringExtra("url"));
        assertEquals(10, web.getIntent().getIntExtra("c_id", 0));

        clickRow(home.findViewById(R.id.lv_article), 2);
        next = started(main);
        assertEquals("http://app.vetclinic.example/html5/article.php?a_id=4", next.getStringExtra("url"));
        assertEquals(4, ((Map<?, ?>) next.getSerializableExtra("extra_map")).get("a_id"));

        // Each pair is a view id and the activity its click should start. The intent is read right
        // after each click, so each check sees only that click's intent.
        Object[][] links = {{R.id.ll_case, ActivityCaseList.class}, {R.id.my_more_knowledge, ActivityDoctorKnowledge.class},
                {R.id.ll_search, ActivityCaseListSearch.class}, {R.id.ml_pet_doctor, ActivityDoctorList.class},
                {R.id.ml_pet_star, ActivityPetRanking.class}};
        for (Object[] link : links) {
            click(home.findViewById((Integer) link[0]));
            assertEquals(((Class<?>) link[1]).getName(), started(main).getComponent().getClassName());
        }
    }

    @Test
    public void leavingBeforeTheHomeAnswersDoesNotCrash() {
        loginAs(DOCTOR_PHONE);
        // The activity is taken through its whole lifecycle to destroy without waiting, and runFor
        // then lets the pending home requests answer; the test passes as long as nothing throws.
        Robolectric.buildActivity(MainTabActivity.class).create().start().resume().pause().stop().destroy();
        runFor("the answers", 1500);
    }
}
