/*
 * Pull-to-refresh container that registers itself as its own refresh callback and forwards the
 * gesture to an optional RefreshListener. The caller signals completion with finishRefresh, which
 * hides the spinner after a fixed delay.
 */
package com.fenmeren.wujike.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

public class VsRefreshLayout extends SwipeRefreshLayout implements SwipeRefreshLayout.OnRefreshListener {

    private RefreshListener refreshListener;

    public VsRefreshLayout(Context context) {
        this(context, null);
    }

    public VsRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(this);

    }

    @Override
    public void onRefresh() {
        // Without a listener nothing will call finishRefresh, so the spinner is turned off
        // immediately.
        if (refreshListener != null) {
            setRefreshing(true);
            refreshListener.onRefreshStarted();
        } else {
            setRefreshing(false);
        }
    }

    public void finishRefresh() {
        if (isRefreshing()) {
            // The spinner stays visible for a further 1000 ms before hiding; calls made while not
            // refreshing do nothing.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    setRefreshing(false);
                }
            }, 1000);
        }
    }

    public void setVsRefreshLayoutListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public interface RefreshListener {
        /**
         *  Called when a swipe gesture triggers a refresh.
         */
        void onRefreshStarted();
    }
}
