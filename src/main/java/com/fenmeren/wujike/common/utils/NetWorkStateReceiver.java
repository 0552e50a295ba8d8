package com.fenmeren.wujike.common.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.fenmeren.wujike.common.R;
import com.fenmeren.wujike.common.utils.code.NetworkUtils;
import com.fenmeren.wujike.common.utils.code.ToastUtils;

/**
 * Registered for CONNECTIVITY_ACTION while a screen is in front: tells the user when the network
 * is lost.
 */
public class NetWorkStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())
                && !NetworkUtils.isConnected()) {
            ToastUtils.normal(R.string.tip_network_error).show();
        }
    }
}
