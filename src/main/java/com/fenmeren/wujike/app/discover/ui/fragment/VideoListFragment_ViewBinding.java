/*
 * Butter Knife view binding for VideoListFragment. The constructor finds the list and refresh
 * views in the source view and assigns them to the fragment's fields. unbind clears those fields
 * and can only succeed once.
 */
package com.fenmeren.wujike.app.discover.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmeren.wujike.app.R;

public class VideoListFragment_ViewBinding implements Unbinder {
    private VideoListFragment target;

    @UiThread
    public VideoListFragment_ViewBinding(VideoListFragment target, View source) {
        this.target = target;

        // Throws if either view is missing from the source or is not of the expected type.
        target.rvVideoDynamic = Utils.findRequiredViewAsType(source, R.id.rv_video_dynamic, "field 'rvVideoDynamic'", RecyclerView.class);
        target.swipeVideoDynamic = Utils.findRequiredViewAsType(source, R.id.swipe_video_dynamic, "field 'swipeVideoDynamic'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoListFragment target = this.target;
        // A second unbind call fails here because target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvVideoDynamic = null;
        target.swipeVideoDynamic = null;
    }
}
