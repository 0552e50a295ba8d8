/*
 * Looks up the activity's RecyclerView and cancel row in the given root view, assigns them to its
 * fields, and clears both fields on unbind.
 */
package com.fenmeren.wujike.app.search.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmeren.wujike.app.R;

public class LocationAddressActivity_ViewBinding implements Unbinder {
  private LocationAddressActivity target;

  @UiThread
  public LocationAddressActivity_ViewBinding(LocationAddressActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type, naming the field in the message.
    target.rvLocation = Utils.findRequiredViewAsType(source, R.id.rv_location, "field 'rvLocation'", RecyclerView.class);
    target.llLocationCancel = Utils.findRequiredViewAsType(source, R.id.ll_location_cancel, "field 'llLocationCancel'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationAddressActivity target = this.target;
    // Unbinding is allowed once, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvLocation = null;
    target.llLocationCancel = null;
  }
}
