/*
 * Binds TeacherCourseListFragment's RecyclerView field to its view by id in the inflated root.
 * Unbind nulls that field and the target reference, so a second unbind throws
 * IllegalStateException.
 */
package com.fenmeren.wujike.app.course.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmeren.wujike.app.R;

public class TeacherCourseListFragment_ViewBinding implements Unbinder {
  private TeacherCourseListFragment target;

  @UiThread
  public TeacherCourseListFragment_ViewBinding(TeacherCourseListFragment target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if this id is absent or is not a RecyclerView.
    target.rlCourseNormalClass = Utils.findRequiredViewAsType(source, R.id.rl_course_normal_class, "field 'rlCourseNormalClass'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherCourseListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlCourseNormalClass = null;
  }
}
