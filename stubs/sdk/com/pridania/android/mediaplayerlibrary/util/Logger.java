// Stand-in for the player module's Logger (com.pridania.android.mediaplayerlibrary.util, not served):
// writes to logcat.
package com.pridania.android.mediaplayerlibrary.util;

import android.util.Log;

public class Logger {

    private static final String TAG = "ChouVideoPlayer";

    public static void logDebug(String msg) {
        Log.d(TAG, msg);
    }

    public static void logError(String msg) {
        Log.e(TAG, msg);
    }
}
