// Stand-in for the player module's PlayerUtils (com.pridania.android.mediaplayerlibrary.util, not served):
// the players' shared flags, time format, saved play positions and the window changes of full screen.
package com.pridania.android.mediaplayerlibrary.util;

import android.content.Context;
import android.content.ContextWrapper;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import java.util.Locale;

public class PlayerUtils {

    // the user allowed playing over mobile data (asked once per process)
    public static boolean allowMobileNetwork = false;
    // sound on for every player (false: muted)
    public static boolean volumeEnabled = true;
    // a player fills the window (set by enterFullScreen / exitFullScreen)
    public static boolean isFullScreen = false;

    private static final String POSITIONS = "video_play_position";

    /** 65000 -> "01:05", 3725000 -> "01:02:05". */
    public static String formatTime(long milliseconds) {
        if (milliseconds <= 0) {
            return "00:00";
        }
        long seconds = milliseconds / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", hours, seconds % 3600 / 60, seconds % 60);
        }
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static AppCompatActivity getAppCompatActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof AppCompatActivity) {
                return (AppCompatActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static void enterFullScreen(Context context) {
        isFullScreen = true;
        AppCompatActivity activity = getAppCompatActivity(context);
        if (activity == null) return;
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void exitFullScreen(Context context) {
        isFullScreen = false;
        AppCompatActivity activity = getAppCompatActivity(context);
        if (activity == null) return;
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
        }
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void savePlayPosition(Context context, String url, long position) {
        context.getSharedPreferences(POSITIONS, Context.MODE_PRIVATE).edit().putLong(url, position).apply();
    }

    public static long getPlayPosition(Context context, String url) {
        return context.getSharedPreferences(POSITIONS, Context.MODE_PRIVATE).getLong(url, 0);
    }
}
