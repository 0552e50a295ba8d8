/*
 * Binds the activity's card list RecyclerView from the layout into its field and clears that field
 * again on unbind.
 */
package com.fenmeren.wujike.app.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmeren.wujike.app.R;

public class ConfirmCoursePackageActivity_ViewBinding implements Unbinder {
  private ConfirmCoursePackageActivity target;

  @UiThread
  public ConfirmCoursePackageActivity_ViewBinding(ConfirmCoursePackageActivity target, View source) {
    this.target = target;

    // Fails at bind time if the layout lacks rv_payment_package or it is not a RecyclerView.
    target.mRvUserCoursePackage = Utils.findRequiredViewAsType(source, R.id.rv_payment_package, "field 'mRvUserCoursePackage'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmCoursePackageActivity target = this.target;
    // A second unbind throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvUserCoursePackage = null;
  }
}
