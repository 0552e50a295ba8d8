package com.fenmeren.wujike.common.utils.code;

import android.provider.Settings;

/**
 * Device identity.
 */
public final class DeviceUtils {

    private DeviceUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * The ANDROID_ID secure setting, "" when unset.
     */
    public static String getAndroidID() {
        String id = Settings.Secure.getString(Utils.getApp().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
