package com.alipay.sdk.k;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the class that the Alipay SDK fragments in com.alipay.sdk.k (src/main/java) lack;
 * the served alipaysdk-android has no such package. It holds the loading dialog that b shows and
 * c dismisses, and the handler d whose timeout message dismisses it.
 */
public final class a_2 {

    final Context Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww;
    final boolean Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww;
    final Handler Wwwwwwwwwwwwwwwwwwwwwwwwww;
    a_3 Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww;

    public a_2(Context context, boolean cancelable) {
        Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww = context;
        Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww = cancelable;
        Wwwwwwwwwwwwwwwwwwwwwwwwww = new d(this, Looper.getMainLooper());
    }

    /** The timeout: d calls this on the main thread. */
    void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww() {
        new c(this).run();
    }

    final class a_3 extends ProgressDialog {
        a_3(Context context) {
            super(context);
            setMessage("正在加载…");
        }
    }
}
