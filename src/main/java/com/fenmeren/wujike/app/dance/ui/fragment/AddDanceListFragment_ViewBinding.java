/*
 * Wires AddDanceListFragment's two view fields to views found by id in the inflated dialog layout,
 * and clears them again on unbind. The constructor runs from ButterKnife.bind, and the
 * findRequired calls fail when an id is missing from the layout.
 */
package com.fenmeren.wujike.app.dance.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmeren.wujike.app.R;

public class AddDanceListFragment_ViewBinding implements Unbinder {
  private AddDanceListFragment target;

  @UiThread
  public AddDanceListFragment_ViewBinding(AddDanceListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.dialog_dancelist_content, "field 'recyclerView'", RecyclerView.class);
    target.createView = Utils.findRequiredView(source, R.id.dialog_dancelist_create, "field 'createView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDanceListFragment target = this.target;
    // Calling unbind a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.createView = null;
  }
}
