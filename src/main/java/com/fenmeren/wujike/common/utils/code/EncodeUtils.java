package com.fenmeren.wujike.common.utils.code;

import android.util.Base64;

/**
 * Base64 decoding.
 */
public final class EncodeUtils {

    private EncodeUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static byte[] base64Decode(String input) {
        return Base64.decode(input, Base64.NO_WRAP);
    }
}
