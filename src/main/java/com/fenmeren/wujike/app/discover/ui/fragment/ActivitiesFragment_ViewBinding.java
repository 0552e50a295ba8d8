/*
 * Connects an ActivitiesFragment to its RecyclerView and its VsRefreshLayout, both found by id in
 * a source view. The constructor assigns them to the fragment's fields. unbind() nulls those
 * fields and the held fragment. It throws if called again after the bindings are already cleared.
 */
package com.fenmeren.wujike.app.discover.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.view.VsRefreshLayout;

public class ActivitiesFragment_ViewBinding implements Unbinder {
  private ActivitiesFragment target;

  @UiThread
  public ActivitiesFragment_ViewBinding(ActivitiesFragment target, View source) {
    this.target = target;

    // Throws if either view is missing or has another type; the quoted field name labels the
    // error.
    target.rvActivities = Utils.findRequiredViewAsType(source, R.id.rv_activities, "field 'rvActivities'", RecyclerView.class);
    target.swipeActivities = Utils.findRequiredViewAsType(source, R.id.swipe_activities, "field 'swipeActivities'", VsRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivitiesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvActivities = null;
    target.swipeActivities = null;
  }
}
