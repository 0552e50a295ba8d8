/*
 * Binds the two list views of StoreTrainingCampListActivity from its inflated layout and clears
 * them again. The constructor looks up each required view by id and type and writes it into the
 * activity's fields. unbind nulls those fields and may run only once.
 */
package com.fenmeren.wujike.app.course.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmeren.wujike.app.R;

public class StoreTrainingCampListActivity_ViewBinding implements Unbinder {

    private StoreTrainingCampListActivity target;

    @UiThread
    public StoreTrainingCampListActivity_ViewBinding(StoreTrainingCampListActivity target, View source) {
        this.target = target;
        target.rvCourseTrainingCamp = Utils.findRequiredViewAsType(source, R.id.rv_course_training_camp, "field 'rvCourseTrainingCamp'", RecyclerView.class);
        target.swCourseTrainingCamp = Utils.findRequiredViewAsType(source, R.id.sw_course_training_camp, "field 'swCourseTrainingCamp'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StoreTrainingCampListActivity target = this.target;
        // A second unbind fails fast, because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvCourseTrainingCamp = null;
        target.swCourseTrainingCamp = null;
    }
}
