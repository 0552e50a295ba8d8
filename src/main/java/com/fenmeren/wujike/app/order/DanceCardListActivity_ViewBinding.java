/*
 * Connects DanceCardListActivity's recyclerView and refreshLayout fields to views found by id and
 * type in the given root, and clears them again on unbind. unbind nulls both fields and its own
 * target reference, so it can run only once.
 */
package com.fenmeren.wujike.app.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.view.VsRefreshLayout;

public class DanceCardListActivity_ViewBinding implements Unbinder {
  private DanceCardListActivity target;

  @UiThread
  public DanceCardListActivity_ViewBinding(DanceCardListActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", VsRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DanceCardListActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
