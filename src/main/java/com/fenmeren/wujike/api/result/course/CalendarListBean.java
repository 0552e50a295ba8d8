package com.fenmeren.wujike.api.result.course;

/**
 * 课程日历中的一天
 */
public class CalendarListBean {
    private long date;
    private String day;
    private String week;

    public long getDate() {
        return date;
    }

    public String getDay() {
        return day;
    }

    public String getWeek() {
        return week;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setWeek(String week) {
        this.week = week;
    }
}
