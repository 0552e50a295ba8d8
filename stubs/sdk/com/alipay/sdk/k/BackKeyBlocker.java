package com.alipay.sdk.k;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Stand-in for the key listener that the Alipay SDK fragment AlertDialogHelper (src/main/java) sets
 * on its alert dialog: like a touch outside, the back key does not close it; a button must be pressed.
 */
final class BackKeyBlocker implements DialogInterface.OnKeyListener {

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
