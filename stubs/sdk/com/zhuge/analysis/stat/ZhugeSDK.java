package com.zhuge.analysis.stat;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

/**
 * Stand-in for the Zhuge analytics SDK (com.zhuge.analysis, not served): events and user
 * properties are only written to the log; nothing is sent.
 */
public class ZhugeSDK {

    private static final String TAG = "ZhugeSDK";
    private static final ZhugeSDK INSTANCE = new ZhugeSDK();

    public static ZhugeSDK getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        Log.i(TAG, "init " + context.getPackageName());
    }

    public void track(Context context, String event) {
        track(context, event, null);
    }

    public void track(Context context, String event, JSONObject properties) {
        Log.i(TAG, "track " + event + (properties != null ? " " + properties : ""));
    }

    public void identify(Context context, String userId, JSONObject properties) {
        Log.i(TAG, "identify " + userId + (properties != null ? " " + properties : ""));
    }
}
