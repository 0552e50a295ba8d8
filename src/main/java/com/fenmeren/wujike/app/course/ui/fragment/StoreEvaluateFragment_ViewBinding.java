/*
 * Looks up the fragment's RecyclerView and SwipeRefreshLayout in the inflated layout by id and
 * assigns them to its fields. The lookup fails if a view is missing or has the wrong type. unbind
 * nulls both fields and the target, and a second call throws.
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

public class StoreEvaluateFragment_ViewBinding implements Unbinder {
  private StoreEvaluateFragment target;

  @UiThread
  public StoreEvaluateFragment_ViewBinding(StoreEvaluateFragment target, View source) {
    this.target = target;

    target.rvStoreEvaluate = Utils.findRequiredViewAsType(source, R.id.rv_store_evaluate, "field 'rvStoreEvaluate'", RecyclerView.class);
    target.swStoreEvaluate = Utils.findRequiredViewAsType(source, R.id.sw_store_evaluate, "field 'swStoreEvaluate'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreEvaluateFragment target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvStoreEvaluate = null;
    target.swStoreEvaluate = null;
  }
}
