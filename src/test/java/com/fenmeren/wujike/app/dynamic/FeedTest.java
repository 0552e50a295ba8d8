package com.fenmeren.wujike.app.dynamic;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenmeren.wujike.Jobs;
import com.fenmeren.wujike.ServerRule;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.account.activity.LoginActivity;
import com.fenmeren.wujike.app.course.ui.activity.CourseDetailsActivity;
import com.fenmeren.wujike.app.dynamic.ui.activity.MoreCourseActivity;
import com.fenmeren.wujike.app.evaluate.ui.DynamicCommentActivity;
import com.fenmeren.wujike.app.main.ui.activity.MainActivity;
import com.fenmeren.wujike.app.view.bar.BottomBar;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J32 the recommended feed and J33 the posts of people I follow: Main → "动态" tab → its two pages. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /** The shown TextView under root that reads text, or null. */
    static TextView find(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The row of a list that holds the view. */
    static View row(View view) {
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Scrolls the list so that row position is at its top. */
    static void scrollTo(RecyclerView list, int position) throws InterruptedException {
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        Jobs.idle();
    }

    private boolean liked(int postId, int userId) {
        for (JsonObject like : server.server().rows("likes")) {
            if ("post".equals(like.get("kind").getAsString()) && like.get("target").getAsInt() == postId
                    && like.get("user_id").getAsInt() == userId) {
                return true;
            }
        }
        return false;
    }

    /** The like count a post's row shows. */
    static int likes(View row) {
        return Integer.parseInt(((TextView) row.findViewById(R.id.tv_like_vibe)).getText().toString());
    }

    /** Binds the list's rows again, as scrolling them off and back does. */
    static void rebind(RecyclerView list) throws InterruptedException {
        list.getAdapter().notifyDataSetChanged();
        Jobs.idle();
    }

    private MainActivity openFeedTab() throws Exception {
        Jobs.login(server, "13800000001");
        MainActivity main = Jobs.open(MainActivity.class, new Intent());
        Jobs.click(((BottomBar) main.findViewById(R.id.bottomBar)).getItem(1));
        while (Jobs.nextStarted() != null) {
            // first-use guides the tabs open
        }
        return main;
    }

    @Test
    public void recommendedFeedLikesAPostAndOpensMoreClasses() throws Exception {
        MainActivity main = openFeedTab();
        View feed = main.findViewById(R.id.recyclerView);
        assertNotNull(find(feed, "热门活动"));
        assertNotNull(find(feed, "夏日翻跳大赛"));

        scrollTo((RecyclerView) feed, 3);
        Jobs.click(main.findViewById(R.id.ll_course_all));
        Intent more = Jobs.nextStarted();
        assertEquals(MoreCourseActivity.class.getName(), more.getComponent().getClassName());

        TextView post = null;
        for (int position = 4; post == null && position < 10; position++) {
            scrollTo((RecyclerView) feed, position);
            post = find(feed, "第一次上爵士课，记录一下");
        }
        int count = likes(row(post));
        Jobs.click(row(post).findViewById(R.id.iv_like_vibe));
        assertTrue(liked(5, 1));
        rebind((RecyclerView) feed);
        assertEquals(count + 1, likes(row(find(feed, "第一次上爵士课，记录一下"))));

        MoreCourseActivity courses = Jobs.open(MoreCourseActivity.class, more);
        RecyclerView list = courses.findViewById(R.id.rv_more_course);
        Jobs.click(row(find(list, "韩舞入门")));
        Intent details = Jobs.nextStarted();
        assertEquals(CourseDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(3, details.getIntExtra("COURSE_ID", 0));
    }

    @Test
    public void recommendedFeedUnlikesALikedPostAfterOthersAreShown() throws Exception {
        MainActivity main = openFeedTab();
        RecyclerView feed = main.findViewById(R.id.recyclerView);
        // from the end up to the post liked before, then a swipe down shows the post above it
        TextView post = null;
        for (int position = feed.getAdapter().getItemCount() - 1; post == null && position > 4; position--) {
            scrollTo(feed, position);
            post = find(feed, "零基础跟练");
        }
        assertNotNull(post);
        feed.scrollBy(0, -100);
        Jobs.idle();
        assertNotNull(find(feed, "今天的课好累但是好开心！"));
        assertTrue(liked(2, 1));
        Jobs.click(row(post).findViewById(R.id.iv_like_vibe));
        assertFalse(liked(2, 1));
    }

    /** The teacher's landscape video post (type 3) plays in the landscape frame, 200dp high. */
    @Test
    public void recommendedFeedShowsALandscapePostInTheLandscapeFrame() throws Exception {
        RecyclerView feed = openFeedTab().findViewById(R.id.recyclerView);
        TextView post = null;
        for (int position = feed.getAdapter().getItemCount() - 1; post == null && position > 4; position--) {
            scrollTo(feed, position);
            post = find(feed, "零基础跟练");
        }
        View frame = (View) row(post).findViewById(R.id.video_vibe).getParent();
        assertEquals(200 * feed.getResources().getDisplayMetrics().density, frame.getLayoutParams().height, 0.5);
    }

    @Test
    public void followedPeoplesPosts() throws Exception {
        MainActivity main = openFeedTab();
        ((ViewPager) main.findViewById(R.id.dynamic_viewPager)).setCurrentItem(1, false);
        Jobs.idle();
        View feed = main.findViewById(R.id.rv_vibe_dynamic);
        assertNotNull(find(feed, "林老师"));
        assertNotNull(find(feed, "阿杰"));
        TextView post = find(feed, "今天的课好累但是好开心！");
        assertNotNull(post);
        // Mia is not followed: her post stays out
        assertNull(find(feed, "新歌翻跳"));

        int count = likes(row(post));
        Jobs.click(row(post).findViewById(R.id.iv_like_vibe));
        assertTrue(liked(3, 1));
        rebind((RecyclerView) feed);
        post = find(feed, "今天的课好累但是好开心！");
        assertEquals(count + 1, likes(row(post)));
        Jobs.click(post);
        Intent opened = Jobs.nextStarted();
        assertEquals(DynamicCommentActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(3, opened.getIntExtra("DYNAMIC_ID", 0));
    }

    @Test
    public void loggedOutFollowPageAsksToLogIn() throws Exception {
        MainActivity main = Jobs.open(MainActivity.class, new Intent());
        Jobs.click(((BottomBar) main.findViewById(R.id.bottomBar)).getItem(1));
        ((ViewPager) main.findViewById(R.id.dynamic_viewPager)).setCurrentItem(1, false);
        Jobs.idle();
        while (Jobs.nextStarted() != null) {
            // first-use guides
        }
        assertNotNull(find(main.getWindow().getDecorView(), "您还没有登录哦~"));
        Jobs.click(find(main.getWindow().getDecorView(), "立即登录"));
        assertEquals(LoginActivity.class.getName(), Jobs.nextStarted().getComponent().getClassName());
    }
}
