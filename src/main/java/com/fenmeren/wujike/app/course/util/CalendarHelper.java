package com.fenmeren.wujike.app.course.util;

import com.fenmeren.wujike.api.result.course.CalendarListBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The seven days from today that the course screens offer, one CalendarListBean each: date is the
 * day's local midnight in seconds (as the course list requests send it and the server's int
 * recent_date names a day), day the day of the month, week its weekday ("周一" … "周日").
 */
public class CalendarHelper {

    private static final int DAY_COUNT = 7;
    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private static final CalendarHelper INSTANCE = new CalendarHelper();

    public static CalendarHelper getInstance() {
        return INSTANCE;
    }

    public List<CalendarListBean> getCalendarList() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        List<CalendarListBean> days = new ArrayList<>(DAY_COUNT);
        for (int i = 0; i < DAY_COUNT; i++) {
            CalendarListBean day = new CalendarListBean();
            day.setDate(calendar.getTimeInMillis() / 1000);
            day.setDay(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
            day.setWeek(WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1]);
            days.add(day);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }
}
