/*
 * Binds the fragment's RecyclerView field for ButterKnife. The constructor finds
 * rl_course_normal_class in the source view and assigns it to the field, and unbind sets the field
 * back to null. unbind works only once; a second call throws IllegalStateException.
 */
package com.fenmeren.wujike.app.course.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmeren.wujike.app.R;

public class CourseListFragment_ViewBinding implements Unbinder {
  private CourseListFragment target;

  @UiThread
  public CourseListFragment_ViewBinding(CourseListFragment target, View source) {
    this.target = target;

    target.rlCourseNormalClass = Utils.findRequiredViewAsType(source, R.id.rl_course_normal_class, "field 'rlCourseNormalClass'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlCourseNormalClass = null;
  }
}
