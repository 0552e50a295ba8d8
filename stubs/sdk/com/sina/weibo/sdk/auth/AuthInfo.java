package com.sina.weibo.sdk.auth;

import android.content.Context;

/**
 * Stand-in for the Weibo 4.x SDK's AuthInfo (not served): the app key, redirect URL and scope
 * of an authorization, which is never started.
 */
public class AuthInfo {
    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
