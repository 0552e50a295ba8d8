package com.fenmeren.wujike.app.course;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenmeren.wujike.Jobs;
import com.fenmeren.wujike.ServerRule;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.SplashActivity;
import com.fenmeren.wujike.app.course.ui.activity.CourseDetailsActivity;
import com.fenmeren.wujike.app.course.ui.activity.CourseJoinUserActivity;
import com.fenmeren.wujike.app.course.ui.activity.EvaluateCommentActivity;
import com.fenmeren.wujike.app.evaluate.ui.EvaluateAtUserActivity;
import com.fenmeren.wujike.app.main.ui.activity.MainActivity;
import com.fenmeren.wujike.feature.share.view.ShareDialog;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The course jobs (J16, J17, J20–J27), each from its screen against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class CourseJobsTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /** J16: the timetable by day, then by studio, then by city. */
    @Test
    public void timetableByDayStudioAndCity() throws Exception {
        Jobs.login(server, "13800000001");
        Jobs.open(SplashActivity.class, new Intent()); // keeps the city the timetable starts in
        MainActivity main = Jobs.open(MainActivity.class, new Intent());
        ViewPager days = main.findViewById(R.id.vp_course);

        Jobs.click(main.findViewById(R.id.ll_date3));
        assertEquals(2, days.getCurrentItem());
        List<String> shown = texts(page(days, 2));
        assertTrue(shown.toString(), shown.contains("韩舞入门") && shown.contains("Hiphop进阶"));
        assertFalse(shown.contains("爵士舞基础"));

        Jobs.click(main.findViewById(R.id.rv_shop_select_btn));
        View popup = popup();
        clickRow(popup, "舞吉客·望京店");
        Jobs.click(popup.findViewById(R.id.tv_shop_confirm));
        shown = texts(page(days, 2));
        assertTrue(shown.toString(), shown.contains("韩舞入门"));
        assertFalse(shown.contains("Hiphop进阶"));

        Jobs.click(main.findViewById(R.id.rv_shop_select_btn));
        Jobs.click(popup().findViewById(R.id.ll_selected_shop));
        clickRow(popup(), "上海");
        Jobs.click(popup().findViewById(R.id.tv_shop_confirm));
        assertEquals("上海门店", ((TextView) main.findViewById(R.id.tv_shop_select)).getText().toString());
        Jobs.click(main.findViewById(R.id.ll_date4));
        shown = texts(page(days, 3));
        assertTrue(shown.toString(), shown.contains("爵士舞基础（上海）"));
    }

    /** J17: a finished class with its seats, teacher, reviews, who booked, the studio's phone and sharing. */
    @Test
    public void classDetails() throws Exception {
        Jobs.login(server, "13800000001");
        CourseDetailsActivity details = Jobs.open(CourseDetailsActivity.class, new Intent().putExtra("COURSE_ID", 5));
        List<String> shown = texts(details.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("2人已预约", "林老师", "评价（1）", "已结束")));
        assertTrue(texts(scrollToEnd(details.findViewById(R.id.rv_course_comment))).contains("老师讲得很细，零基础也跟得上。"));

        Jobs.click(details.findViewById(R.id.rel_course_sub));
        Intent booked = Jobs.nextStarted();
        assertEquals(CourseJoinUserActivity.class.getName(), booked.getComponent().getClassName());
        assertTrue(texts(Jobs.open(CourseJoinUserActivity.class, booked).getWindow().getDecorView())
                .containsAll(Arrays.asList("小舞", "阿杰")));

        shadowOf(details).grantPermissions(Manifest.permission.CALL_PHONE);
        Jobs.click(details.findViewById(R.id.iv_course_call));
        Dialog call = ShadowDialog.getLatestDialog();
        assertTrue(texts(call.getWindow().getDecorView()).contains("联系电话010-60000001"));
        Jobs.click(find(call.getWindow().getDecorView(), "确定"));
        Intent dial = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:010-60000001", dial.getDataString());

        Jobs.click(details.findViewById(R.id.iv_right_icon));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** J20: a full class puts the user on its wait-list, and takes them off again. */
    @Test
    public void waitListOnAFullClass() throws Exception {
        Jobs.login(server, "13800000001");
        CourseDetailsActivity details = Jobs.open(CourseDetailsActivity.class, new Intent().putExtra("COURSE_ID", 2));
        TextView buy = details.findViewById(R.id.tv_course_buy);
        assertEquals("有空位通知我", buy.getText().toString());

        Jobs.click(buy);
        Jobs.click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        assertEquals("取消等位", buy.getText().toString());
        assertNotNull(waiting(1, 2));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100)); // one tap a second
        Jobs.click(buy);
        Jobs.click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        assertEquals("有空位通知我", buy.getText().toString());
        assertNull(waiting(1, 2));
    }

    /** J21: a review's thread from the class; like the review, reply to a comment with an @-mention. */
    @Test
    public void reviewThreadLikeReplyAndMention() throws Exception {
        Jobs.login(server, "13800000001");
        CourseDetailsActivity details = Jobs.open(CourseDetailsActivity.class, new Intent().putExtra("COURSE_ID", 5));
        clickRow(scrollToEnd(details.findViewById(R.id.rv_course_comment)), "老师讲得很细，零基础也跟得上。");
        EvaluateCommentActivity thread = Jobs.open(EvaluateCommentActivity.class, shadowOf(details).getNextStartedActivity());
        assertTrue(texts(thread.getWindow().getDecorView()).contains("谢谢你的认可"));

        Jobs.click(thread.findViewById(R.id.ll_course_comment_like));
        assertEquals("1", ((TextView) thread.findViewById(R.id.tv_course_comment_like_num)).getText().toString());
        assertEquals(1, count("likes", "kind", "review", "user_id", "1"));

        clickRow(thread.findViewById(R.id.rv_comment_list), "谢谢你的认可");
        EditText input = thread.findViewById(R.id.et_comment);
        assertEquals("回复@林老师", input.getHint().toString());
        input.setText("@");
        input.setSelection(1);
        Intent pick = shadowOf(thread).getNextStartedActivityForResult().intent;
        EvaluateAtUserActivity users = Jobs.open(EvaluateAtUserActivity.class, pick);
        clickRow(users.findViewById(R.id.rv_focus_user_list), "阿杰");
        shadowOf(thread).receiveResult(pick, Activity.RESULT_OK, shadowOf(users).getResultIntent());
        input.append("一起加油");
        Jobs.click(thread.findViewById(R.id.iv_comment_control));

        assertTrue(texts(thread.findViewById(R.id.rv_comment_list)).contains("@阿杰 一起加油"));
        assertEquals(1, count("comments", "content", "@阿杰 一起加油", "reply_comment_id", "5", "reply_user_id", "2"));
    }

    // ---- the server's state ----

    /** The rows of the table with the given values (as text). */
    private int count(String table, String... pairs) {
        int count = 0;
        for (JsonObject row : server.server().rows(table)) {
            boolean match = true;
            for (int i = 0; i < pairs.length; i += 2) {
                match &= row.has(pairs[i]) && row.get(pairs[i]).getAsString().equals(pairs[i + 1]);
            }
            count += match ? 1 : 0;
        }
        return count;
    }

    private JsonObject waiting(int userId, int classId) {
        for (JsonObject wait : server.server().rows("waits")) {
            if (wait.get("user_id").getAsInt() == userId && wait.get("class_id").getAsInt() == classId) {
                return wait;
            }
        }
        return null;
    }

    // ---- what the user sees ----

    private static View page(ViewPager pager, int position) {
        View view = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
        assertNotNull("page " + position, view);
        return view;
    }

    /** Scrolls the list to its last row as a finger would, and returns it. */
    static RecyclerView scrollToEnd(RecyclerView list) throws InterruptedException {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Jobs.idle();
        return list;
    }

    private static View popup() {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(window != null && window.isShowing());
        return window.getContentView();
    }

    /** The texts of the shown text views under the view. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the list row that shows the text. */
    static void clickRow(View root, String text) throws InterruptedException {
        View row = find(root, text);
        assertNotNull(text, row);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        Jobs.click(row);
    }
}
