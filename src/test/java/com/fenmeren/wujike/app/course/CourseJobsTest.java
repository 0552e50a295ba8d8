package com.fenmeren.wujike.app.course;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenmeren.wujike.Jobs;
import com.fenmeren.wujike.ServerRule;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.SplashActivity;
import com.fenmeren.wujike.app.account.activity.LoginActivity;
import com.fenmeren.wujike.app.account.activity.UserCourseActivity;
import com.fenmeren.wujike.app.course.ui.activity.CourseDetailsActivity;
import com.fenmeren.wujike.app.course.ui.activity.CourseTrainingCampDetailsActivity;
import com.fenmeren.wujike.app.course.ui.activity.CourseTrainingCampListActivity;
import com.fenmeren.wujike.app.course.ui.activity.MyReservationActivity;
import com.fenmeren.wujike.app.course.ui.activity.StoreDetailsActivity;
import com.fenmeren.wujike.app.course.ui.activity.StoreTrainingCampListActivity;
import com.fenmeren.wujike.app.course.ui.activity.TeacherCourseListActivity;
import com.fenmeren.wujike.app.evaluate.ui.EvaluateActivity;
import com.fenmeren.wujike.app.evaluate.ui.EvaluateSuccessActivity;
import com.fenmeren.wujike.app.order.ConfirmPurchaseActivity;
import com.fenmeren.wujike.common.utils.code.TimeUtils;
import com.fenmeren.wujike.app.view.preview.PhotoLayout;
import com.fenmeren.wujike.filedownloader.upload.UploadService;
import com.pridania.android.mediaplayerlibrary.view.bar.SixRatingBar;
import com.zhihu.matisse.ui.MatisseActivity;
import com.fenmeren.wujike.app.course.ui.activity.CourseJoinUserActivity;
import com.fenmeren.wujike.app.course.ui.activity.EvaluateCommentActivity;
import com.fenmeren.wujike.app.evaluate.ui.EvaluateAtUserActivity;
import com.fenmeren.wujike.app.main.ui.activity.MainActivity;
import com.fenmeren.wujike.feature.share.view.ShareDialog;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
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

    /** J16: each timetable row shows the avatar placeholder from its first frame while the teacher's picture loads. */
    @Test
    public void timetableRowsShowTheAvatarPlaceholderWhileItLoads() throws Exception {
        Jobs.login(server, "13800000001");
        Jobs.open(SplashActivity.class, new Intent()); // keeps the city the timetable starts in
        MainActivity main = Jobs.open(MainActivity.class, new Intent());
        ViewPager days = main.findViewById(R.id.vp_course);
        List<String> blank = new ArrayList<>();
        main.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            View page = ((android.support.v4.app.FragmentPagerAdapter) days.getAdapter()).getItem(2).getView();
            ViewGroup list = page == null ? null : page.findViewById(R.id.elv_course_normal_class);
            for (int i = 0; list != null && i < list.getChildCount(); i++) {
                ImageView avatar = list.getChildAt(i).findViewById(R.id.iv_course_avatar);
                if (avatar != null && avatar.getDrawable() == null) {
                    blank.add(texts(list.getChildAt(i)).toString());
                }
            }
        });
        Jobs.click(main.findViewById(R.id.ll_date3));
        assertTrue(texts(page(days, 2)).contains("韩舞入门"));
        assertEquals("[]", blank.toString());
    }

    /** J17: a finished class with its seats, teacher, reviews, who booked, the studio's phone and sharing. */
    @Test
    public void classDetails() throws Exception {
        Jobs.login(server, "13800000001");
        CourseDetailsActivity details = Jobs.open(CourseDetailsActivity.class, new Intent().putExtra("COURSE_ID", 5));
        List<String> shown = texts(details.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("2人已预约", "林老师", "评价（1）", "已结束")));
        View reviews = scrollToEnd(details.findViewById(R.id.rv_course_comment));
        assertTrue(texts(reviews).contains("老师讲得很细，零基础也跟得上。"));
        assertEquals(0, ((PhotoLayout) reviews.findViewById(R.id.rv_pictures)).getAdapter().getItemCount()); // shown, not added to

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

    /** J21: the author of a comment in a review's thread long-presses it and deletes it. */
    @Test
    public void reviewThreadAuthorDeletesAComment() throws Exception {
        Jobs.login(server, "13800000002");
        CourseDetailsActivity details = Jobs.open(CourseDetailsActivity.class, new Intent().putExtra("COURSE_ID", 5));
        clickRow(scrollToEnd(details.findViewById(R.id.rv_course_comment)), "老师讲得很细，零基础也跟得上。");
        EvaluateCommentActivity thread = Jobs.open(EvaluateCommentActivity.class, shadowOf(details).getNextStartedActivity());
        View row = find(thread.findViewById(R.id.rv_comment_list), "谢谢你的认可");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        Jobs.click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        assertEquals(0, count("comments", "content", "谢谢你的认可"));
    }

    /** J22: the training camps of the city, one camp's lessons, and booking it (logged out: the login first). */
    @Test
    public void trainingCampListDetailsAndBooking() throws Exception {
        Jobs.click(Jobs.open(CourseTrainingCampDetailsActivity.class, new Intent().putExtra("CAMP_ID", 1)).findViewById(R.id.tv_course_buy));
        assertEquals(LoginActivity.class.getName(), Jobs.nextStarted().getComponent().getClassName());
        Jobs.login(server, "13800000001");
        CourseTrainingCampListActivity camps = Jobs.open(CourseTrainingCampListActivity.class, new Intent());
        clickRow(camps.findViewById(R.id.rv_course_training_camp), "爵士两周训练营");
        Intent opened = shadowOf(camps).getNextStartedActivity();
        assertEquals(1, opened.getIntExtra("CAMP_ID", 0));

        CourseTrainingCampDetailsActivity camp = Jobs.open(CourseTrainingCampDetailsActivity.class, opened);
        assertTrue(texts(camp.getWindow().getDecorView()).containsAll(Arrays.asList("第1节课", "第2节课", "260.00舞点/2课时")));
        Jobs.click(camp.findViewById(R.id.tv_course_buy));
        Intent buy = shadowOf(camp).getNextStartedActivity();
        assertEquals(ConfirmPurchaseActivity.class.getName(), buy.getComponent().getClassName());
        // 确认订单: from the first lesson's day to the last one's
        assertTrue(texts(Jobs.open(ConfirmPurchaseActivity.class, buy).getWindow().getDecorView()).contains(
                TimeUtils.atFormatYMD(server.server().row("classes", 6).get("start_time").getAsLong()) + " 至 "
                        + TimeUtils.atFormatYMD(server.server().row("classes", 7).get("end_time").getAsLong())));
    }

    /** J22: the camps' studio filter opens again after a choice is confirmed, and after it is closed. */
    @Test
    public void trainingCampStudioFilterOpensAgain() throws Exception {
        Jobs.login(server, "13800000001");
        CourseTrainingCampListActivity camps = Jobs.open(CourseTrainingCampListActivity.class, new Intent());
        View studios = camps.findViewById(R.id.rv_shop_select_btn);
        Jobs.click(studios);
        Jobs.click(popup().findViewById(R.id.tv_shop_confirm));
        assertTrue(studios.isEnabled());
        Jobs.click(studios);
        Jobs.click(popup().findViewById(R.id.cl_select_shop_all));
        assertTrue(studios.isEnabled());
    }

    /** J23: my booking of a full class: its check-in code, the way there, then cancelling frees the seat. */
    @Test
    public void bookingCodeNavigationAndCancel() throws Exception {
        Jobs.login(server, "13800000004");
        standNearTheStudio();
        MyReservationActivity booking = Jobs.open(MyReservationActivity.class, new Intent().putExtra("COURSE_ID", 2));
        assertEquals("验证二维码", ((TextView) booking.findViewById(R.id.tv_course_zxing)).getText().toString());
        Bitmap code = ((BitmapDrawable) ((ImageView) booking.findViewById(R.id.iv_course_zxing)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        String text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
        assertTrue(text, text.contains("1700000000001"));

        Jobs.click(booking.findViewById(R.id.ll_reservation_map));
        Intent map = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(map.getDataString(), map.getDataString().contains("direction") && map.getDataString().contains("39.937"));

        Jobs.click(booking.findViewById(R.id.btn_reservation_confirm));
        Jobs.click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        assertEquals("课程已取消", ((TextView) booking.findViewById(R.id.tv_course_state)).getText().toString());
        assertEquals(4, order("1700000000001").get("status").getAsInt());
        assertEquals(138.0, server.server().row("users", 4).get("balance").getAsDouble(), 0.001);
        assertEquals(1, server.post("v5/course/class-info", "user_id", 1, "class_id", 2).getAsJsonObject("obj").get("is_buy").getAsInt());
    }

    /** J23: the way there, tapped while my booking is still loading, waits for it. */
    @Test
    public void bookingMapTappedBeforeItLoads() throws Exception {
        Jobs.login(server, "13800000004");
        standNearTheStudio();
        MyReservationActivity booking = Robolectric.buildActivity(MyReservationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyReservationActivity.class).putExtra("COURSE_ID", 2)).create().start().resume().get();
        Jobs.click(booking.findViewById(R.id.ll_reservation_map)); // the server has not answered yet
        assertEquals("验证二维码", ((TextView) booking.findViewById(R.id.tv_course_zxing)).getText().toString());
        Jobs.click(booking.findViewById(R.id.ll_reservation_map));
        Intent map = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(map.getDataString(), map.getDataString().contains("direction") && map.getDataString().contains("39.937"));
    }

    /** The device reports a place a short way from the studio of class 2. */
    private static void standNearTheStudio() {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.93);
        here.setLongitude(116.45);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).simulateLocation(here);
    }

    /** J24: a studio's day timetable, teachers and reviews, and its camps. */
    @Test
    public void studioPage() throws Exception {
        Jobs.login(server, "13800000001");
        StoreDetailsActivity studio = Jobs.open(StoreDetailsActivity.class,
                new Intent().putExtra("SHOP_ID", 1).putExtra("SHOP_NAME", "舞吉客·三里屯店"));
        assertTrue(texts(studio.findViewById(R.id.tv_store_location)).contains("门店地址：北京市朝阳区三里屯路19号"));
        Jobs.click(studio.findViewById(R.id.ll_date2));
        assertTrue(texts(studio.findViewById(R.id.vp_store)).toString(),
                texts(studio.findViewById(R.id.vp_store)).contains("爵士舞基础"));
        assertTrue(texts(studio.findViewById(R.id.rv_store_teacher)).containsAll(Arrays.asList("林老师", "Mia")));
        assertTrue(texts(studio.findViewById(R.id.rv_store_evaluate)).contains("老师讲得很细，零基础也跟得上。"));
        assertEquals(0, ((PhotoLayout) studio.findViewById(R.id.rv_store_evaluate).findViewById(R.id.rv_pictures)).getAdapter().getItemCount());

        Jobs.click(studio.findViewById(R.id.iv_camp));
        Intent campList = shadowOf(studio).getNextStartedActivity();
        assertTrue(texts(Jobs.open(StoreTrainingCampListActivity.class, campList).getWindow().getDecorView())
                .contains("爵士两周训练营"));
    }

    /** J25: review a finished class with stars, a tag, text and a photo, then see the review. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void reviewAFinishedClass() throws Exception {
        Jobs.login(server, "13800000001");
        UserCourseActivity mine = Jobs.open(UserCourseActivity.class, new Intent());
        ((ViewPager) mine.findViewById(R.id.vp_user_course)).setCurrentItem(1);
        Jobs.idle();
        Jobs.click(find(mine.findViewById(R.id.vp_user_course), "去评价"));
        Intent form = shadowOf(mine).getNextStartedActivityForResult().intent;
        EvaluateActivity evaluate = Jobs.open(EvaluateActivity.class, form);

        ((SixRatingBar) evaluate.findViewById(R.id.rb_evaluate)).setRating(4);
        clickRow(evaluate.findViewById(R.id.rv_evaluate_tag), "耐心");
        editText(evaluate.findViewById(R.id.et_evaluate)).setText("节奏清楚，很好跟");
        shadowOf(evaluate).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        Jobs.click(evaluate.findViewById(R.id.rv_evaluate_photos).findViewById(R.id.iv_photo_photo));
        Intent picker = shadowOf(evaluate).getNextStartedActivityForResult().intent;
        shadowOf(evaluate).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH, new ArrayList<>(Arrays.asList(photo()))));
        Jobs.click(evaluate.findViewById(R.id.btn_submit));
        Intent upload = null;
        for (int i = 0; i < 200 && upload == null; i++) {
            Jobs.idle();
            upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        Robolectric.buildIntentService(UploadService.class, upload).create().handleIntent();
        for (int i = 0; i < 100 && !evaluate.isFinishing(); i++) {
            Jobs.idle();
        }
        assertTrue(evaluate.isFinishing());

        JsonObject review = server.server().rows("reviews").get(1);
        assertEquals(4, review.get("course_star").getAsInt());
        assertEquals("节奏清楚，很好跟", review.get("content").getAsString());
        assertEquals("[2]", review.get("tags").toString());
        String pic = review.getAsJsonArray("pic").get(0).getAsString();
        try (InputStream stored = new URL(pic).openStream()) {
            assertTrue(pic, stored.read() >= 0);
        }

        shadowOf(mine).receiveResult(form, Activity.RESULT_OK, shadowOf(evaluate).getResultIntent());
        EvaluateSuccessActivity done = Jobs.open(EvaluateSuccessActivity.class, shadowOf(mine).getNextStartedActivity());
        assertTrue(texts(done.getWindow().getDecorView()).containsAll(Arrays.asList("节奏清楚，很好跟", "耐心")));
        assertEquals(4f, ((SixRatingBar) done.findViewById(R.id.rb_evaluate)).getRating(), 0);
        assertEquals(1, ((PhotoLayout) done.findViewById(R.id.rv_evaluate_photos)).getAdapter().getItemCount());
    }

    /** J26: the teacher's icon on the home tab opens the classes they teach, day by day. */
    @Test
    public void teacherTimetable() throws Exception {
        Jobs.login(server, "13800000002");
        MainActivity main = Jobs.open(MainActivity.class, new Intent());
        Jobs.click(main.findViewById(R.id.iv_curriculum));
        TeacherCourseListActivity timetable = Jobs.open(TeacherCourseListActivity.class, shadowOf(main).getNextStartedActivity());
        Jobs.click(timetable.findViewById(R.id.ll_date4));
        for (int i = 0; i < 20 && !texts(timetable.findViewById(R.id.vp_teacher_course)).contains("爵士舞基础（上海）"); i++) {
            Jobs.idle();
        }
        assertTrue(texts(timetable.findViewById(R.id.vp_teacher_course)).contains("爵士舞基础（上海）"));
    }

    /** J27: my upcoming and my past classes; a row opens the booking. */
    @Test
    public void myUpcomingAndPastClasses() throws Exception {
        Jobs.login(server, "13800000004");
        UserCourseActivity mine = Jobs.open(UserCourseActivity.class, new Intent());
        ViewPager tabs = mine.findViewById(R.id.vp_user_course);
        List<String> upcoming = texts(tabs.getChildAt(0));
        assertTrue(upcoming.toString(), upcoming.contains("Hiphop进阶") && !upcoming.contains("爵士舞基础"));
        List<String> past = texts(tabs.getChildAt(1));
        assertTrue(past.toString(), past.contains("爵士舞基础") && past.contains("查看评价"));

        clickRow(tabs.getChildAt(0), "Hiphop进阶");
        Intent booking = shadowOf(mine).getNextStartedActivityForResult().intent;
        assertEquals(MyReservationActivity.class.getName(), booking.getComponent().getClassName());
        assertEquals(2, booking.getIntExtra("COURSE_ID", 0));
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

    private JsonObject order(String orderNo) {
        for (JsonObject order : server.server().rows("orders")) {
            if (order.get("order_no").getAsString().equals(orderNo)) {
                return order;
            }
        }
        return null;
    }

    /** A picture in the phone's storage, as the picker hands it on. */
    private static String photo() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF7B61FF);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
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

    /** The text field in the view. */
    static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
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
