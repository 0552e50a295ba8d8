/*
 * Connects the fragment's six view fields to views in its inflated layout and later releases them.
 * The constructor looks up each id under source and casts it to the field's type; unbind sets the
 * same fields back to null and drops the fragment reference.
 */
package com.fenmeren.wujike.app.course.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.view.NoScrollExpandableListView;

public class CourseNormalFragment_ViewBinding implements Unbinder {
  private CourseNormalFragment target;

  @UiThread
  public CourseNormalFragment_ViewBinding(CourseNormalFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted field name
    // is used in that error message.
    target.llCourseNormalClass = Utils.findRequiredViewAsType(source, R.id.ll_course_normal_class, "field 'llCourseNormalClass'", LinearLayout.class);
    target.btnTip = Utils.findRequiredViewAsType(source, R.id.btn_empty_tip, "field 'btnTip'", AppCompatButton.class);
    target.tvCourseMassage = Utils.findRequiredViewAsType(source, R.id.tv_course_massage, "field 'tvCourseMassage'", TextView.class);
    target.ivEmptyTip = Utils.findRequiredViewAsType(source, R.id.iv_empty_tip, "field 'ivEmptyTip'", ImageView.class);
    target.tvEmptyTip = Utils.findRequiredViewAsType(source, R.id.tv_empty_tip, "field 'tvEmptyTip'", TextView.class);
    target.elvCourseNormalClass = Utils.findRequiredViewAsType(source, R.id.elv_course_normal_class, "field 'elvCourseNormalClass'", NoScrollExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseNormalFragment target = this.target;
    // A second unbind call finds target already null and fails, so bindings cannot be cleared
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the fragment from holding on to views after its layout is gone.
    target.llCourseNormalClass = null;
    target.btnTip = null;
    target.tvCourseMassage = null;
    target.ivEmptyTip = null;
    target.tvEmptyTip = null;
    target.elvCourseNormalClass = null;
  }
}
