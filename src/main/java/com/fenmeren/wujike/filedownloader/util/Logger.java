package com.fenmeren.wujike.filedownloader.util;

import android.util.Log;

/**
 * Log lines of the downloader, tagged with the class that writes them; debug lines only when
 * enabled.
 */
public class Logger {

    public static boolean enabled = false;

    public static void debug(Object who, String msg, Object... args) {
        if (enabled) {
            Log.d(who.getClass().getSimpleName(), String.format(msg, args));
        }
    }

    public static void warn(Object who, String msg, Object... args) {
        Log.w(who.getClass().getSimpleName(), String.format(msg, args));
    }
}
