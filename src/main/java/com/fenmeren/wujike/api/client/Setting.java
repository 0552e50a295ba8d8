/*
 * Stores the API server URL in a private SharedPreferences file named after this class.
 * getServerUrl falls back to a built-in default, and updateServerUrl saves a new value.
 * ApiHttpClient reads this value only in init, so a change takes effect after init or
 * destroyAndRestore.
 */
package com.fenmeren.wujike.api.client;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.content.SharedPreferencesCompat;

public final class Setting {
    private static final String KEY_SEVER_URL = "serverUrl";

    public static SharedPreferences getSettingPreferences(Context context)
    {
        return context.getSharedPreferences(Setting.class.getName(), Context.MODE_PRIVATE);
    }

    /**
     * The stored "serverUrl", or the default address when none is stored.
     */
    public static String getServerUrl(Context context)
    {
        return getSettingPreferences(context).getString(KEY_SEVER_URL, "https://api.dancevideo.example/");
    }

    public static void updateServerUrl(Context context, String url)
    {
        SharedPreferences.Editor editor = getSettingPreferences(context).edit().putString("serverUrl", url);
        // apply saves to disk in the background, but later reads in the same process see the new
        // value at once.
        SharedPreferencesCompat.EditorCompat.getInstance().apply(editor);
    }
}
