/*
 * Binds, and later releases, the one RecyclerView that CourseJoinUserActivity uses for its list of
 * booked users.
 */
package com.fenmeren.wujike.app.course.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmeren.wujike.app.R;

public class CourseJoinUserActivity_ViewBinding implements Unbinder {
  private CourseJoinUserActivity target;

  @UiThread
  public CourseJoinUserActivity_ViewBinding(CourseJoinUserActivity target, View source) {
    this.target = target;

    // Throws, naming the field, if the layout lacks rv_course_join_num or that view is not a
    // RecyclerView.
    target.rvCourseJoinNum = Utils.findRequiredViewAsType(source, R.id.rv_course_join_num, "field 'rvCourseJoinNum'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseJoinUserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because target is set to null first, a second unbind throws above instead of clearing the
    // field again.
    this.target = null;

    target.rvCourseJoinNum = null;
  }
}
