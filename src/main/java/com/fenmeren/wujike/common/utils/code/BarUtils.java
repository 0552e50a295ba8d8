package com.fenmeren.wujike.common.utils.code;

import android.content.res.Resources;

/**
 * System bar sizes.
 */
public final class BarUtils {

    private BarUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * The status bar height in pixels, 0 when the system does not define it.
     */
    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId == 0 ? 0 : resources.getDimensionPixelSize(resourceId);
    }
}
