package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for JPush's JPushMessageReceiver (cn.jiguang.sdk:jpush, not served): the base of the
 * app's receiver; no push service sends it anything.
 */
public class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
