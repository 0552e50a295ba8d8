/*
 * Butter Knife style binder that finds the coupon RecyclerView by id in the source view and
 * assigns it to the activity's field. unbind clears the field and drops the target, so a second
 * call throws.
 */
package com.fenmeren.wujike.app.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmeren.wujike.app.R;

public class CouponDetailActivity_ViewBinding implements Unbinder {
  private CouponDetailActivity target;

  @UiThread
  public CouponDetailActivity_ViewBinding(CouponDetailActivity target, View source) {
    this.target = target;

    target.mRvCoupon = Utils.findRequiredViewAsType(source, R.id.rv_coupon, "field 'mRvCoupon'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponDetailActivity target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvCoupon = null;
  }
}
