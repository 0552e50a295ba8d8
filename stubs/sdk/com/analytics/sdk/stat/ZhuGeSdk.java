package com.analytics.sdk.stat;

import android.content.Context;

import com.zhuge.analysis.stat.ZhugeSDK;

/**
 * Stand-in for ZhuGeSdk, another entry to the Zhuge analytics SDK (not served): trackEvent is
 * ZhugeSDK's track, which only logs.
 */
public class ZhuGeSdk {

    private static final ZhuGeSdk INSTANCE = new ZhuGeSdk();

    public static ZhuGeSdk getInstance() {
        return INSTANCE;
    }

    public void trackEvent(Context context, String event) {
        ZhugeSDK.getInstance().track(context, event);
    }
}
