/*
 * Tests the pet screens reached from the ranking: the ranking list, a pet's home page with its
 * detail and paged posts, the owner's pet list, the chat with the owner, a single post with its
 * comments, and the photo viewer. Before each test the chat service is logged out and the doctor
 * logged in. openPetHome goes through the ranking to a pet's home page as a user would and waits
 * for its detail. Some tests add rows to StubServer before opening a screen, so the seeded data
 * decides the paging and the toasts that end it. The post helper reads one post row as five texts
 * so that whole rows can be compared at once.
 */
package com.eldaria.as_pet_club.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.eldaria.as_pet_club.AppTestCase;
import com.alibaba.fastjson.JSONObject;
import com.eldaria.as_pet_club.R;
import com.eldaria.as_pet_club.chat.ActivityChat;
import com.eldaria.as_pet_club.local.photo_look.Photo_LookActivity;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.StubServer;

import org.junit.Before;
import org.junit.Test;

/** Pet ranking, a pet's home page with its posts, its owner's pets and the chat with the owner, a post, the photo viewer. */
public class PetTest extends AppTestCase {
    @Before
    public void login() {
        TIMManager.getInstance().logout(NONE); // the chat stand-in lives as long as the JVM
        loginAs(DOCTOR_PHONE);
    }

    /** Opens the pet home page of the ranking's row, as the ranking does, and waits for its detail and posts. */
    ActivityPetHome openPetHome(int rank) {
        ActivityPetRanking ranking = launch(ActivityPetRanking.class);
        ListView list = ranking.findViewById(R.id.lv_pet_ranking);
        // All four ranked pets must be listed before the click, so that rank points at a loaded
        // row and not at an empty list.
        waitUntil("the ranking", () -> firsts(list).size() == 4);
        clickRow(list, rank);
        ActivityPetHome home = follow(ranking, ActivityPetHome.class);
        // The bottom bar turning visible is the sign that the pet's detail has arrived.
        waitUntil("the detail", () -> home.findViewById(R.id.ll_bottom_view).getVisibility() == View.VISIBLE);
        return home;
    }

    /** A post row: time, text, likes, comments, shares. */
    static List<String> post(View row) {
        return List.of(text(row, R.id.tv_time), text(row, R.id.tv_des), text(row, R.id.tv_like_num),
                text(row, R.id.tv_message_num), text(row, R.id.tv_share_num));
    }

    @Test
    public void rankingListsPetsByLikes() {
        ActivityPetRanking ranking = launch(ActivityPetRanking.class);
        ListView list = ranking.findViewById(R.id.lv_pet_ranking);
        waitUntil("the ranking", () -> firsts(list).size() == 4);
        List<List<String>> rows = rows(list);
        // The first three rows are the medal places, ordered by likes; column 2 of the top row
        // holds its 58 likes.
        assertEquals(List.of("旺财", "豆豆", "球球"), List.of(rows.get(0).get(0), rows.get(1).get(0), rows.get(2).get(0)));
        assertEquals("58", rows.get(0).get(2));
        assertEquals(List.of("4", "咪咪"), rows.get(3).subList(0, 2)); // a number below the medals
        // The top row shows a ranking icon, while row 3 shows a plain number (see the check
        // above).
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.im_ranking_icon).getVisibility());
        clickRow(list, 1);
        Intent next = started(ranking);
        assertEquals(ActivityPetHome.class.getName(), next.getComponent().getClassName());
        // Row 1 is 豆豆, so its pet code P1001 goes in the intent.
        assertEquals("P1001", next.getStringExtra("pet_code"));
    }

    @Test
    public void petHomeShowsTheDetailThePostsAndTheOwnersPets() {
        for (int i = 1; i <= 4; i++) { // older posts of the pet, for a second page
            JSONObject t = new JSONObject();
            // Each added post copies trend 4 and then overrides its id, pet, owner, text and time.
            // For i = 1 that gives t_id 11 and 2024-04-01, the oldest of the four, so it sorts
            // last.
            t.putAll(StubServer.one("trends", "t_id", 4));
            t.putAll(Map.of("t_id", 10 + i, "pet_code", "P1001", "mem_code", "M1001", "t_content", "旧动态" + i,
                    "t_addtime", "2024-04-0" + i + " 10:00:00"));
            StubServer.rows("trends").add(t);
        }
        // The pet's three posts plus the four added make seven. The first page holds five; page 2
        // adds the last two, ending on 旧动态1, which is t_id 11. A third load finds nothing and
        // shows the end-of-list toast.
        ActivityPetHome home = openPetHome(1);
        View root = home.getWindow().getDecorView();
        assertEquals("豆豆", text(root, R.id.tv_pet_name1));
        assertTrue(text(root, R.id.tv_pet_age1).endsWith(" | 金毛"));
        assertEquals(List.of("不出售", "2020-05-01", "活泼的金毛", "体重28kg", "有2个宠物"), List.of(text(root, R.id.tv_pet_sale1),
                text(root, R.id.tv_pet_birth1), text(root, R.id.tv_pet_introduction1), text(root, R.id.tv_pet_weight1),
                text(root, R.id.tv_host_pet_size)));
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_pet_breeding_state).getVisibility());
        ListView posts = home.findViewById(R.id.lv_movement);
        waitUntil("the posts", () -> posts.getAdapter().getCount() == 5);
        // Each row reads as time, text, likes, comments and shares, newest first, so the
        // 2024-05-01 post is row 2.
        assertEquals(List.of("2024-05-05", "生日快乐", "0", "0", "1"), post(row(posts, 0)));
        assertEquals(List.of("2024-05-01", "今天去公园玩了", "2", "4", "2"), post(row(posts, 2)));
        loadMore(home, R.id.swipe_to_load);
        waitUntil("page 2", () -> text(row(posts, posts.getAdapter().getCount() - 1), R.id.tv_des).equals("旧动态1"));
        assertEquals(7, posts.getAdapter().getCount());
        clickRow(posts, 6);
        assertEquals(11, started(home).getIntExtra("t_id", 0));
        loadMore(home, R.id.swipe_to_load);
        waitForToast("已经到底了");

        click(home, R.id.ll_to_pet_list);
        // Owner M1001 has two pets; the list shows 豆豆 first with its breed in column 2, and row 1
        // opens 咪咪.
        ActivityMyPet pets = follow(home, ActivityMyPet.class);
        assertEquals("M1001", pets.getIntent().getStringExtra("mem_code"));
        ListView list = pets.findViewById(R.id.lv);
        waitUntil("the owner's pets", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("TA的宠物", text(pets, R.id.tv_page_title));
        assertEquals(List.of("豆豆", "金毛"), List.of(rows(list).get(0).get(0), rows(list).get(0).get(2)));
        clickRow(list, 1);
        ActivityPetHome other = follow(pets, ActivityPetHome.class);
        waitUntil("the other pet", () -> text(other, R.id.tv_pet_name1).equals("咪咪"));
        // 咪咪 has no posts, so its page ends with the empty-posts toast rather than with a list.
        assertEquals(View.GONE, other.findViewById(R.id.iv_pet_breeding_state).getVisibility()); // 不可配种
        assertEquals(View.GONE, other.findViewById(R.id.ll_pet_introduction1_view).getVisibility()); // no introduction
        waitForToast("暂无动态");
    }

    @Test
    public void talkOpensTheChatWithTheOwner() {
        TIMManager.getInstance().login("M1001", "M1001.sign", NONE); // the owner has used the chat once
        TIMManager.getInstance().logout(NONE);
        shadowOf((Application) context).grantPermissions("android.permission.CAMERA",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.RECORD_AUDIO");
        ActivityPetHome home = openPetHome(1);
        click(home, R.id.ll_to_talk);
        ActivityChat chat = follow(home, ActivityChat.class);
        ChatInfo info = (ChatInfo) chat.getIntent().getSerializableExtra("chatInfo");
        // The chat is opened with the owner's member code as its id and the owner's name as its
        // title, and the doctor is logged back into the chat service as D10001 even though the
        // setup logged it out.
        assertEquals(List.of("M1001", "李华"), List.of(info.getId(), info.getChatName()));
        assertEquals("D10001", TIMManager.getInstance().getLoginUser());
    }

    @Test
    public void aPostShowsItsCommentsAndRepliesAndItsPicturesOpenTheViewer() {
        ActivityPetHome home = openPetHome(1);
        ListView posts = home.findViewById(R.id.lv_movement);
        // Without seeding, the pet has its own three posts.
        waitUntil("the posts", () -> posts.getAdapter().getCount() == 3);
        // Row 1 carries two pictures; tapping the second one opens the viewer at index 1, shown as
        // 2/2.
        View twoPictures = row(posts, 1);
        click(twoPictures.findViewById(R.id.im_22));
        Photo_LookActivity viewer = follow(home, Photo_LookActivity.class);
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.vp_photo)).getCurrentItem());
        assertEquals("2/2", text(viewer, R.id.tv_index));

        click(row(posts, 2));
        ActivityCommunityEva post = follow(home, ActivityCommunityEva.class);
        View root = post.getWindow().getDecorView();
        // The scroll view turning visible is the sign that the post has loaded.
        waitUntil("the post", () -> post.findViewById(R.id.sv).getVisibility() == View.VISIBLE);
        assertEquals(List.of("豆豆", "今天去公园玩了", "2", "4"), List.of(text(root, R.id.tv_name), text(root, R.id.tv_des),
                text(root, R.id.tv_like_num2), text(root, R.id.tv_review_num2)));
        ListView comments = post.findViewById(R.id.lv_eva);
        assertEquals(List.of("王芳", "赵强"), firsts(comments));
        assertEquals("好可爱", rows(comments).get(0).get(1));
        ListView replies = row(comments, 0).findViewById(R.id.lv);
        // A direct reply shows three texts (name, colon, text); a reply to someone shows five,
        // with both names around 回复.
        assertEquals(List.of(List.of("李华", ": ", "谢谢"), List.of("赵强", "回复", "李华", ": ", "在哪个公园")), rows(replies));
        assertEquals(View.GONE, row(comments, 1).findViewById(R.id.lv).getVisibility());
        assertTrue(post.findViewById(R.id.im_11).isShown()); // the one picture
        // A null comment list is handled like an empty one: the adapter then counts zero rows and
        // nothing throws.
        post.setEvas(null); // a post without comments
        assertEquals(0, comments.getAdapter().getCount());

        click(post, R.id.im_11);
        Intent look = started(post);
        // The picture tap passes the post's single picture path as the "pics" list, and the avatar
        // tap opens the home page of P1001.
        assertEquals(List.of("upload/t1a.jpg"), look.getSerializableExtra("pics"));
        click(post, R.id.iv_avatar);
        assertEquals("P1001", started(post).getStringExtra("pet_code"));
    }

    @Test
    public void photoViewerPagesAndCloses() {
        ArrayList<String> pics = new ArrayList<>(List.of("upload/t3a.jpg", "upload/t3b.jpg", "upload/t3c.jpg"));
        // tag 2 is the index to start on, so the viewer opens on the third of three pictures.
        Photo_LookActivity viewer = launch(Photo_LookActivity.class,
                new Intent(context, Photo_LookActivity.class).putExtra("tag", 2).putExtra("pics", pics));
        ViewPager pager = viewer.findViewById(R.id.vp_photo);
        assertEquals("3/3", text(viewer, R.id.tv_index));
        pager.setCurrentItem(0);
        assertEquals("1/3", text(viewer, R.id.tv_index));
        // The layout gives the pager its page children, so that child 0 exists to be clicked;
        // tapping a page finishes the viewer.
        layout(viewer);
        click(pager.getChildAt(0));
        assertTrue(viewer.isFinishing());

        // With no pics extra, the viewer starts without failing and leaves the index text empty.
        Photo_LookActivity empty = launch(Photo_LookActivity.class, new Intent(context, Photo_LookActivity.class));
        assertEquals("", text(empty, R.id.tv_index));
    }
}
