package com.fenmeren.wujike.app.course;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.fenmeren.wujike.Jobs;
import com.fenmeren.wujike.ServerRule;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.SplashActivity;
import com.fenmeren.wujike.app.account.activity.LoginActivity;
import com.fenmeren.wujike.app.course.ui.activity.CourseDetailsActivity;
import com.fenmeren.wujike.app.course.ui.activity.CourseTrainingCampDetailsActivity;
import com.fenmeren.wujike.app.course.ui.activity.MyReservationActivity;
import com.fenmeren.wujike.app.evaluate.ui.EvaluateActivity;
import com.fenmeren.wujike.app.main.ui.activity.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.fenmeren.wujike.app.course.CourseJobsTest.find;
import static com.fenmeren.wujike.app.course.CourseJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the timetable, class page and booking follow: empty days, camp lessons, seats, who may book. */
@RunWith(RobolectricTestRunner.class)
public class CourseRulesTest {

    @Rule
    public final ServerRule server = new ServerRule();

    private MainActivity timetable(String phone) throws Exception {
        Jobs.login(server, phone);
        Jobs.open(SplashActivity.class, new Intent());
        return Jobs.open(MainActivity.class, new Intent());
    }

    private static View page(ViewPager pager, int position) {
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    @Test
    public void anEmptyDayOffersTheNextDayWithClasses() throws Exception {
        MainActivity main = timetable("13800000001");
        ViewPager days = main.findViewById(R.id.vp_course);
        View today = page(days, 0);
        assertEquals("当天没有课程，看看其他日期吧", ((TextView) today.findViewById(R.id.tv_empty_tip)).getText().toString());
        Jobs.click(today.findViewById(R.id.btn_empty_tip));
        assertEquals(1, days.getCurrentItem());
        assertTrue(texts(page(days, 1)).contains("爵士舞基础"));
    }

    @Test
    public void aCampLessonInTheTimetableOpensItsCamp() throws Exception {
        MainActivity main = timetable("13800000001");
        ViewPager days = main.findViewById(R.id.vp_course);
        Jobs.click(main.findViewById(R.id.ll_date5));
        ExpandableListView list = page(days, 4).findViewById(R.id.elv_course_normal_class);
        View row = find(list, "爵士两周训练营");
        assertNotNull(texts(list).toString(), row);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        list.performItemClick(row, list.getPositionForView(row), 0);
        Intent camp = shadowOf(main).getNextStartedActivity();
        assertEquals(CourseTrainingCampDetailsActivity.class.getName(), camp.getComponent().getClassName());
        assertEquals(1, camp.getIntExtra("CAMP_ID", 0));
    }

    @Test
    public void theWaitListIsRefusedOnceASeatIsFree() throws Exception {
        Jobs.login(server, "13800000001");
        CourseDetailsActivity details = Jobs.open(CourseDetailsActivity.class, new Intent().putExtra("COURSE_ID", 2));
        TextView buy = details.findViewById(R.id.tv_course_buy);
        assertEquals("有空位通知我", buy.getText().toString());
        JsonObject jie = server.login("13800000004");
        server.post("v2-5-7/order/cancel", "user_id", 4, "access_token", jie.get("access_token").getAsString(),
                "order_no", "1700000000001");

        Jobs.click(buy);
        Jobs.click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        assertEquals("有空位通知我", buy.getText().toString());
        assertTrue(server.server().rows("waits").isEmpty());
    }

    @Test
    public void aGuestIsAskedToLogInToBook() throws Exception {
        CourseDetailsActivity details = Jobs.open(CourseDetailsActivity.class, new Intent().putExtra("COURSE_ID", 1));
        Jobs.click(details.findViewById(R.id.tv_course_buy));
        assertEquals(LoginActivity.class.getName(), Jobs.nextStarted().getComponent().getClassName());
    }

    @Test
    public void theClassesTeacherCannotBookIt() throws Exception {
        Jobs.login(server, "13800000002");
        CourseDetailsActivity details = Jobs.open(CourseDetailsActivity.class, new Intent().putExtra("COURSE_ID", 1));
        assertEquals(View.GONE, details.findViewById(R.id.ll_course_buy_info).getVisibility());
    }

    @Test
    public void onlyTeachersHaveTheTeachingTimetable() throws Exception {
        MainActivity main = timetable("13800000001");
        assertEquals(View.GONE, main.findViewById(R.id.iv_curriculum).getVisibility());
    }

    @Test
    public void aFinishedBookingOffersAReviewInsteadOfCancelling() throws Exception {
        Jobs.login(server, "13800000001");
        MyReservationActivity booking = Jobs.open(MyReservationActivity.class, new Intent().putExtra("COURSE_ID", 5));
        assertEquals("课程已结束", ((TextView) booking.findViewById(R.id.tv_course_state)).getText().toString());
        assertEquals(View.GONE, booking.findViewById(R.id.btn_reservation_confirm).getVisibility());
        assertEquals(View.GONE, booking.findViewById(R.id.iv_course_zxing).getVisibility());
        TextView review = booking.findViewById(R.id.btn_reservation_comment);
        assertEquals("去评价", review.getText().toString());
        Jobs.click(review);
        assertEquals(EvaluateActivity.class.getName(), shadowOf(booking).getNextStartedActivity().getComponent().getClassName());
    }
}
