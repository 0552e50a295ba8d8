/*
 * Assigns the activity's RecyclerView and SwipeRefreshLayout fields from the inflated layout and
 * clears them again on unbind.
 */
package com.fenmeren.wujike.app.dynamic.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmeren.wujike.app.R;

public class MoreCourseActivity_ViewBinding implements Unbinder {
  private MoreCourseActivity target;

  @UiThread
  public MoreCourseActivity_ViewBinding(MoreCourseActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // string names the field in that error.
    target.rvMoreCourse = Utils.findRequiredViewAsType(source, R.id.rv_more_course, "field 'rvMoreCourse'", RecyclerView.class);
    target.swipeMoreCourse = Utils.findRequiredViewAsType(source, R.id.swipe_more_course, "field 'swipeMoreCourse'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreCourseActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMoreCourse = null;
    target.swipeMoreCourse = null;
  }
}
