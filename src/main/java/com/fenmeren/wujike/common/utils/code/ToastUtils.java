package com.fenmeren.wujike.common.utils.code;

import android.support.annotation.StringRes;
import android.widget.Toast;

/**
 * Short toasts on the application context. Callers show the result: ToastUtils.normal(...).show().
 */
public final class ToastUtils {

    private ToastUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static Toast normal(@StringRes int resId) {
        return normal(Utils.getApp().getText(resId));
    }

    public static Toast normal(CharSequence message) {
        return Toast.makeText(Utils.getApp(), message, Toast.LENGTH_SHORT);
    }
}
