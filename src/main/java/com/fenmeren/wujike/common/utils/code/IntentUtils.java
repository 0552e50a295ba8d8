package com.fenmeren.wujike.common.utils.code;

import android.content.Intent;
import android.net.Uri;

/**
 * Ready-made intents.
 */
public final class IntentUtils {

    private IntentUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Calls the number straight away; needs the CALL_PHONE permission.
     */
    public static Intent getCallIntent(String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
        return intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
