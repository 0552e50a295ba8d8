package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

/**
 * Stand-in for the Weibo 4.x SDK's WbSdk (com.sina.weibo.sdk:core, not served). Weibo sign-in and
 * sharing are not rebuilt, so the Weibo client always counts as not installed.
 */
public class WbSdk {

    public static void install(Context context, AuthInfo info) {
    }

    public static boolean isWbInstall(Context context) {
        return false;
    }
}
