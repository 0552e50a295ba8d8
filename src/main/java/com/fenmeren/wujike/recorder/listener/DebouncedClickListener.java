/*
 * Drops any click that arrives within one second of the last accepted click and forwards the rest
 * to onDebouncedClick.
 */
package com.fenmeren.wujike.recorder.listener;

import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {
    /**
     * Starts at 0, so the first click always passes the interval check.
     */
    private long lastClickTime;
    private long intervalMillis = 1000;

    @Override
    public void onClick(View v) {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastClickTime > intervalMillis) {
            onDebouncedClick();
            lastClickTime = currentTimeMillis;
        }
    }

    protected abstract void onDebouncedClick();
}
