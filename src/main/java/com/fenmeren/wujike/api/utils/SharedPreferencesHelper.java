package com.fenmeren.wujike.api.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 以 JSON 保存一个对象，每个类一个 SharedPreferences 文件
 */
public final class SharedPreferencesHelper {
    private static final String KEY_DATA = "data";

    private SharedPreferencesHelper() {
    }

    private static SharedPreferences getPreferences(Context context, Class<?> clx) {
        return context.getSharedPreferences(clx.getName(), Context.MODE_PRIVATE);
    }

    public static boolean save(Context context, Object object) {
        String json = AppOperator.getGson().toJson(object);
        return getPreferences(context, object.getClass()).edit().putString(KEY_DATA, json).commit();
    }

    public static <T> T load(Context context, Class<T> clx) {
        String json = getPreferences(context, clx).getString(KEY_DATA, null);
        if (Strings.isNullOrEmpty(json)) {
            return null;
        }
        try {
            return AppOperator.getGson().fromJson(json, clx);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T> T loadFormSource(Context context, Class<T> clx) {
        return load(context, clx);
    }

    public static void remove(Context context, Class<?> clx) {
        getPreferences(context, clx).edit().clear().commit();
    }
}
