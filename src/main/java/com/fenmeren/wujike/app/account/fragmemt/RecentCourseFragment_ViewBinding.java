/*
 * Connects RecentCourseFragment's view fields to an inflated layout and clears them again. The
 * constructor looks up rv_list and calendar, failing if either is absent or of the wrong type.
 * unbind nulls both fields and drops the target.
 */
package com.fenmeren.wujike.app.account.fragmemt;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.course.view.CalendarView;

public class RecentCourseFragment_ViewBinding implements Unbinder {
    private RecentCourseFragment target;

    @UiThread
    public RecentCourseFragment_ViewBinding(RecentCourseFragment target, View source) {
        this.target = target;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
        target.calendar = Utils.findRequiredViewAsType(source, R.id.calendar, "field 'calendar'", CalendarView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecentCourseFragment target = this.target;
        // A second unbind call throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.calendar = null;
    }
}
