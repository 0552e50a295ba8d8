package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.WbAuthListener;

/**
 * Stand-in for the Weibo 4.x SDK's SsoHandler (not served). Weibo sign-in is not rebuilt: an
 * authorization that is started is reported to the listener as cancelled.
 */
public class SsoHandler {

    public SsoHandler(Activity activity) {
    }

    public void authorize(WbAuthListener listener) {
        listener.cancel();
    }

    /** No Weibo activity ever returns a result here. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
