/*
 * Looks up the fragment's RecyclerView in the inflated layout and assigns it, then clears that
 * field again on unbind.
 */
package com.fenmeren.wujike.app.search.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmeren.wujike.app.R;

public class AllSearchFragment_ViewBinding implements Unbinder {
  private AllSearchFragment target;

  @UiThread
  public AllSearchFragment_ViewBinding(AllSearchFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with id rv_list, or if that view is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllSearchFragment target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
