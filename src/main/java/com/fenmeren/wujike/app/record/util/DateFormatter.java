/*
 * Turns epoch milliseconds into a "yyyy-MM-dd HH:mm" string in the default time zone.
 */
package com.fenmeren.wujike.app.record.util;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatter {
    private final static DecimalFormat twoDigitFormat = new DecimalFormat("00");

    /**
     * 将时间戳转换成 yyyy-MM-dd HH:mm 格式
     */
    public static String formatDate(long timeMillis) {
        // Each call builds its own formatter, so calls from different threads share no
        // SimpleDateFormat state.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(timeMillis));
    }
}
