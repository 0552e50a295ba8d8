/*
 * Binds StoreTeacherFragment's grid and refresh-layout fields to views looked up by id in the
 * inflated root. Unbind nulls those fields and drops the stored target, so a second unbind throws
 * IllegalStateException.
 */
package com.fenmeren.wujike.app.course.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmeren.wujike.app.R;

public class StoreTeacherFragment_ViewBinding implements Unbinder {
  private StoreTeacherFragment target;

  @UiThread
  public StoreTeacherFragment_ViewBinding(StoreTeacherFragment target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is missing or the view has another
    // type; the quoted field name appears in that error.
    target.rvStoreTeacher = Utils.findRequiredViewAsType(source, R.id.rv_store_teacher, "field 'rvStoreTeacher'", RecyclerView.class);
    target.swStoreTeacher = Utils.findRequiredViewAsType(source, R.id.sw_store_teacher, "field 'swStoreTeacher'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreTeacherFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvStoreTeacher = null;
    target.swStoreTeacher = null;
  }
}
