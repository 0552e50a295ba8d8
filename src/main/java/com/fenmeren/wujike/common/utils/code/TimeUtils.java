package com.fenmeren.wujike.common.utils.code;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Formats for the times and counts the screens show. The atFormat* methods take server times in
 * seconds; millis2String takes milliseconds.
 */
public final class TimeUtils {

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private TimeUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * "yyyy-MM-dd HH:mm:ss"
     */
    public static String millis2String(long millis) {
        return millis2String(millis, new SimpleDateFormat(DEFAULT_PATTERN, Locale.getDefault()));
    }

    public static String millis2String(long millis, DateFormat format) {
        return format.format(new Date(millis));
    }

    public static long date2Millis(Date date) {
        return date.getTime();
    }

    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" time, as millis2String gives it; now when it does not parse.
     */
    public static Calendar parseCalendar(String time) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat(DEFAULT_PATTERN, Locale.getDefault()).parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendar;
    }

    /**
     * "14:30"
     */
    public static String atFormatHMata(long seconds) {
        return format(seconds, "HH:mm");
    }

    /**
     * "2019-03-15"
     */
    public static String atFormatYMDData(long seconds) {
        return format(seconds, "yyyy-MM-dd");
    }

    /**
     * "2019.03.15"
     */
    public static String atFormatYMDDotted(long seconds) {
        return format(seconds, "yyyy.MM.dd");
    }

    /**
     * "2019年03月15日"
     */
    public static String atFormatYMD(long seconds) {
        return format(seconds, "yyyy年MM月dd日");
    }

    /**
     * "2019-03-15 14:30"
     */
    public static String atFormatYMDHM(long seconds) {
        return format(seconds, "yyyy-MM-dd HH:mm");
    }

    /**
     * "03月15日"
     */
    public static String atFormatMD(long seconds) {
        return format(seconds, "MM月dd日");
    }

    /**
     * "03月15日 14:30"
     */
    public static String atFormatMDHM(long seconds) {
        return format(seconds, "MM月dd日 HH:mm");
    }

    /**
     * How long ago: "刚刚" under a minute, then "5分钟前", "3小时前", "2天前" up to 30 days, after
     * that the date "yyyy-MM-dd". A time in the future counts as just now.
     */
    public static String atFormatSomeAgo(long seconds) {
        long span = System.currentTimeMillis() / 1000 - seconds;
        if (span < 60) {
            return "刚刚";
        } else if (span < 60 * 60) {
            return span / 60 + "分钟前";
        } else if (span < 24 * 60 * 60) {
            return span / (60 * 60) + "小时前";
        } else if (span < 30 * 24 * 60 * 60) {
            return span / (24 * 60 * 60) + "天前";
        }
        return atFormatYMDData(seconds);
    }

    /**
     * A countdown "mm:ss", e.g. 905 gives "15:05".
     */
    public static String secondsFormatTime(int seconds) {
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * A count as shown: below 10000 the plain number, from 10000 on in units of ten thousand with
     * one decimal cut off, e.g. 12345 gives "1.2w" and 10000 gives "1w".
     */
    public static String numberFormat(int number) {
        if (number < 10000) {
            return String.valueOf(number);
        }
        int tenths = number / 1000;
        return tenths % 10 == 0 ? tenths / 10 + "w" : tenths / 10 + "." + tenths % 10 + "w";
    }

    private static String format(long seconds, String pattern) {
        return millis2String(seconds * 1000L, new SimpleDateFormat(pattern, Locale.getDefault()));
    }
}
