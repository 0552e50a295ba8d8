package com.fenmeren.wujike.common.utils.code;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen size, orientation and density adaptation.
 */
public final class ScreenUtils {

    private ScreenUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static int getScreenWidth() {
        return Utils.getApp().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Utils.getApp().getResources().getDisplayMetrics().heightPixels;
    }

    public static void setPortrait(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Scales the activity's density so that the screen width is designWidthDp dp wide; dp sizes in
     * its layouts then keep their proportion to the design on every screen.
     */
    public static void adaptScreen4VerticalSlide(Activity activity, int designWidthDp) {
        DisplayMetrics systemDm = Resources.getSystem().getDisplayMetrics();
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        dm.density = dm.widthPixels / (float) designWidthDp;
        dm.scaledDensity = dm.density * (systemDm.scaledDensity / systemDm.density);
        dm.densityDpi = (int) (DisplayMetrics.DENSITY_DEFAULT * dm.density);
    }

    /**
     * Makes one pt of resources equal 1/designWidth of the screen width, for layouts measured in
     * pt against a design of designWidth px. Other units are left alone.
     */
    public static Resources adaptWidth(Resources resources, int designWidth) {
        DisplayMetrics dm = resources.getDisplayMetrics();
        dm.xdpi = dm.widthPixels * 72f / designWidth;
        return resources;
    }
}
