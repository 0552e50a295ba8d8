package com.fenmeren.wujike.api.utils;

import com.fenmeren.wujike.common.utils.code.NetworkUtils;

public final class TDevice {
    private TDevice() {
    }

    public static boolean hasInternet() {
        return NetworkUtils.isConnected();
    }
}
