package com.alipay.sdk.k;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the class that the Alipay SDK fragments in com.alipay.sdk.k (src/main/java) lack;
 * the served alipaysdk-android has no such package. It holds the loading dialog that
 * ShowLoadingRunnable shows and DismissLoadingRunnable dismisses, and the LoadingTimeoutHandler
 * whose timeout message dismisses it.
 */
public final class LoadingDialogHolder {

    final Context context;
    final boolean cancelable;
    final Handler timeoutHandler;
    LoadingDialog dialog;

    public LoadingDialogHolder(Context context, boolean cancelable) {
        this.context = context;
        this.cancelable = cancelable;
        timeoutHandler = new LoadingTimeoutHandler(this, Looper.getMainLooper());
    }

    /** The timeout: LoadingTimeoutHandler calls this on the main thread. */
    void onTimeout() {
        new DismissLoadingRunnable(this).run();
    }

    final class LoadingDialog extends ProgressDialog {
        LoadingDialog(Context context) {
            super(context);
            setMessage("正在加载…");
        }
    }
}
