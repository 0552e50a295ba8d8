/*
 * Binds the five views that CourseDetailsActivity reads for its comment list, its pull-to-refresh
 * wrapper and its purchase bar, and later releases them. The constructor looks each view up by ID
 * in the given root view and stores it in the matching field of the activity. unbind sets those
 * fields back to null and can succeed only once.
 */
package com.fenmeren.wujike.app.course.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmeren.wujike.app.R;

public class CourseDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity only until unbind sets it to null, and a second unbind detects that null.
   */
  private CourseDetailsActivity target;

  @UiThread
  public CourseDetailsActivity_ViewBinding(CourseDetailsActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the ID is absent from the layout or the
    // view has another type, so the layout must contain all five IDs.
    target.swCourseComment = Utils.findRequiredViewAsType(source, R.id.sw_course_comment, "field 'swCourseComment'", SwipeRefreshLayout.class);
    target.rvCourseComment = Utils.findRequiredViewAsType(source, R.id.rv_course_comment, "field 'rvCourseComment'", RecyclerView.class);
    target.llCourseBuyInfo = Utils.findRequiredViewAsType(source, R.id.ll_course_buy_info, "field 'llCourseBuyInfo'", LinearLayout.class);
    target.tvCoursePrice = Utils.findRequiredViewAsType(source, R.id.tv_course_price, "field 'tvCoursePrice'", TextView.class);
    target.tvCourseBuy = Utils.findRequiredViewAsType(source, R.id.tv_course_buy, "field 'tvCourseBuy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swCourseComment = null;
    target.rvCourseComment = null;
    target.llCourseBuyInfo = null;
    target.tvCoursePrice = null;
    target.tvCourseBuy = null;
  }
}
