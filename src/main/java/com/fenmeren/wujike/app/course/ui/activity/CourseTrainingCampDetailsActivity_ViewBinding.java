/*
 * Binds the comment list, its pull-to-refresh wrapper, and the price and buy views that
 * CourseTrainingCampDetailsActivity reads, using the same IDs as the course details screen. The
 * constructor stores each view it finds by ID in the activity's fields. unbind sets them all to
 * null and throws if it is called a second time.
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

public class CourseTrainingCampDetailsActivity_ViewBinding implements Unbinder {
  private CourseTrainingCampDetailsActivity target;

  @UiThread
  public CourseTrainingCampDetailsActivity_ViewBinding(CourseTrainingCampDetailsActivity target,
      View source) {
    this.target = target;

    // An ID missing from the layout, or one bound to a view of another type, throws an exception
    // naming the field, so the layout must hold all five IDs.
    target.swCourseComment = Utils.findRequiredViewAsType(source, R.id.sw_course_comment, "field 'swCourseComment'", SwipeRefreshLayout.class);
    target.rvCourseComment = Utils.findRequiredViewAsType(source, R.id.rv_course_comment, "field 'rvCourseComment'", RecyclerView.class);
    target.llCourseBuyInfo = Utils.findRequiredViewAsType(source, R.id.ll_course_buy_info, "field 'llCourseBuyInfo'", LinearLayout.class);
    target.tvCoursePrice = Utils.findRequiredViewAsType(source, R.id.tv_course_price, "field 'tvCoursePrice'", TextView.class);
    target.tvCourseBuy = Utils.findRequiredViewAsType(source, R.id.tv_course_buy, "field 'tvCourseBuy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseTrainingCampDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // From this point the binding keeps no reference to the activity.
    this.target = null;

    target.swCourseComment = null;
    target.rvCourseComment = null;
    target.llCourseBuyInfo = null;
    target.tvCoursePrice = null;
    target.tvCourseBuy = null;
  }
}
