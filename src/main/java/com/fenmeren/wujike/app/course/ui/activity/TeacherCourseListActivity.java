/*
 * Shows a teacher's courses one calendar day per ViewPager page, with a CalendarView strip kept in
 * step with the pager. loadCalendar takes the day list from CalendarHelper, binds it to the
 * calendar, and builds one TeacherCourseListFragment per day. When a "date" extra is present, or
 * onCountChanged reports a date, the list is scanned to find that day's index, and both the pager
 * and the calendar jump to it. Calendar taps move the pager, and page swipes move the calendar
 * selection.
 */
package com.fenmeren.wujike.app.course.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.fenmeren.wujike.api.result.course.CalendarListBean;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.course.CourseCallback;
import com.fenmeren.wujike.app.course.ui.fragment.TeacherCourseListFragment;
import com.fenmeren.wujike.app.course.util.CalendarHelper;
import com.fenmeren.wujike.app.course.view.CalendarView;
import com.fenmeren.wujike.app.main.adapter.CalenderViewPagerAdapter;
import com.fenmeren.wujike.common.base.toolbar.BaseToolbarFragmentActivity;

import io.reactivex.functions.Consumer;
import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

public class TeacherCourseListActivity extends BaseToolbarFragmentActivity implements CourseCallback,
        CalendarView.DaySelectListener {

    @BindView(R.id.calendar_teacher_course)
    CalendarView calendarTeacherCourse;
    @BindView(R.id.vp_teacher_course)
    ViewPager vpTeacherCourse;
    @BindView(R.id.ll_teacher_course)
    LinearLayout llTeacherCourse;
    @BindView(R.id.ll_teacher_course_empty)
    LinearLayout llTeacherCourseEmpty;

    private CalenderViewPagerAdapter pagerAdapter;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private List<CalendarListBean> calendarList;

    /**
     * Holds -1 when the intent has no "date" extra; loadCalendar then stays on the first page.
     */
    private long date;
    /**
     * Running index shared by both date scans; it is reset to 0 before each scan and raised once
     * per day.
     */
    private int position;

    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, TeacherCourseListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getTitleRes() {
        return R.string.activity_teacher_course_list;
    }

    @Override
    protected int getToolbarTitleRes() {
        return R.string.iconfont_back;
    }

    @Override
    protected int getToolbarContentLayoutId() {
        return R.layout.activity_teacher_course_list_layout;
    }

    @Override
    protected void initListener() {
        super.initListener();

    }

    @Override
    protected void initData() {
        super.initData();
        date = getIntent().getLongExtra("date", -1);
        loadCalendar();
    }

    /**
     * 初始化ViewPager并添加监听
     */
    private void setupPager(List<CalendarListBean> calendarList) {
        fragments.clear();

        // Page i shows the day at index i of calendarList, so calendar and pager indexes match one
        // for one.
        for (int i = 0; i < calendarList.size(); i++) {
            TeacherCourseListFragment frg = TeacherCourseListFragment.newInstance(calendarList.get(i).getDate(),
                    1);
            fragments.add(frg);
        }

        pagerAdapter = new CalenderViewPagerAdapter(getSupportFragmentManager(), fragments);
        vpTeacherCourse.setAdapter(pagerAdapter);
        vpTeacherCourse.setOnPageChangeListener(pageChangeListener);
    }

    /**
     * Swipes move the calendar selection to the same index, so the strip follows the visible page.
     */
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            vpTeacherCourse.setCurrentItem(position);
            calendarTeacherCourse.selectDay(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private void loadCalendar() {
        // The same list drives the calendar, the fragments and the date scans, so all three agree
        // on indexes.
        calendarList = CalendarHelper.getInstance().getCalendarList();
        calendarTeacherCourse.bindDays(calendarList, this);
        setupPager(calendarList);

        position = 0;

        if (date >= 0) {
            // With no scheduler the Flowable emits synchronously on this thread, so position is
            // the index of each day as it arrives. Example: for the days [d0, d1, d2] with date ==
            // d1, the match happens at position 1, and both views move to index 1.
            Flowable.fromIterable(calendarList)
                    .subscribe(new Consumer<CalendarListBean>() {
                        @Override
                        public void accept(CalendarListBean calendarListBean) throws Exception {
                            if (calendarListBean.getDate() == date) {
                                vpTeacherCourse.setCurrentItem(position);
                                calendarTeacherCourse.selectDay(position);
                            }
                            position++;
                        }
                    });
        }

    }

    @Override
    public void onDaySelected(int day) {
        // The calendar's day index maps straight to a page index, as built in setupPager.
        vpTeacherCourse.setCurrentItem(day);
    }

    @Override
    public void onCountChanged(long date) {
        // Repeats the loadCalendar scan for the reported date; if no day matches, nothing moves.
        position = 0;

        Flowable.fromIterable(calendarList)
                .subscribe(new Consumer<CalendarListBean>() {
                    @Override
                    public void accept(CalendarListBean calendarListBean) throws Exception {
                        if (calendarListBean.getDate() == date) {
                            vpTeacherCourse.setCurrentItem(position);
                            calendarTeacherCourse.selectDay(position);
                        }
                        position++;
                    }
                });

    }
}
