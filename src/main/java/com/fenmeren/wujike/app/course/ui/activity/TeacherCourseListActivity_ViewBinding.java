/*
 * Binds the calendar, the pager and the two LinearLayouts of TeacherCourseListActivity from its
 * inflated layout, and clears them again. The constructor looks up each view by id and expected
 * type and writes it into the activity's fields, so those fields are set before the activity's
 * initListener and initData use them. unbind sets the same four fields back to null and may run
 * only once per binding.
 */
package com.fenmeren.wujike.app.course.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.course.view.CalendarView;

public class TeacherCourseListActivity_ViewBinding implements Unbinder {

    private TeacherCourseListActivity target;

    @UiThread
    public TeacherCourseListActivity_ViewBinding(TeacherCourseListActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType fails if the id is missing or the view has a different type; the
        // quoted field name appears in that error.
        target.calendarTeacherCourse = Utils.findRequiredViewAsType(source, R.id.calendar_teacher_course, "field 'calendarTeacherCourse'", CalendarView.class);
        target.vpTeacherCourse = Utils.findRequiredViewAsType(source, R.id.vp_teacher_course, "field 'vpTeacherCourse'", ViewPager.class);
        target.llTeacherCourse = Utils.findRequiredViewAsType(source, R.id.ll_teacher_course, "field 'llTeacherCourse'", LinearLayout.class);
        target.llTeacherCourseEmpty = Utils.findRequiredViewAsType(source, R.id.ll_teacher_course_empty, "field 'llTeacherCourseEmpty'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TeacherCourseListActivity target = this.target;
        // Guards against a second unbind: the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the views be collected along with the destroyed layout.
        target.calendarTeacherCourse = null;
        target.vpTeacherCourse = null;
        target.llTeacherCourse = null;
        target.llTeacherCourseEmpty = null;
    }
}
