package com.fenmeren.wujike.common.utils.code;

import android.app.Application;

/**
 * Holds the Application for the code utils. The Application calls init once at start-up; until
 * then getApp throws.
 */
public final class Utils {

    private static Application sApplication;

    private Utils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static void init(Application app) {
        sApplication = app;
    }

    public static Application getApp() {
        if (sApplication == null) {
            throw new NullPointerException("u should init first");
        }
        return sApplication;
    }
}
