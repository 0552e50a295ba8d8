/*
 * Fills a DanceCardDialog's view fields from an inflated view tree and later clears them. The
 * constructor looks up each required view by id and casts it to the field's type. ButterKnife
 * raises an error naming the field if a view is missing or has another type. unbind nulls the
 * fields and drops the target, so a second call fails.
 */
package com.fenmeren.wujike.app.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.common.view.IconFontTextView;

public class DanceCardDialog_ViewBinding implements Unbinder {
  private DanceCardDialog target;

  @UiThread
  public DanceCardDialog_ViewBinding(DanceCardDialog target, View source) {
    this.target = target;

    target.mTvPaymentPrice = Utils.findRequiredViewAsType(source, R.id.tv_payment_price, "field 'mTvPaymentPrice'", AppCompatTextView.class);
    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mIvClose'", IconFontTextView.class);
    target.mBtnPayment = Utils.findRequiredViewAsType(source, R.id.btn_payment, "field 'mBtnPayment'", AppCompatButton.class);
    target.rvPaymentWay = Utils.findRequiredViewAsType(source, R.id.rv_payment_way, "field 'rvPaymentWay'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DanceCardDialog target = this.target;
    // Guards against a second unbind, because target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPaymentPrice = null;
    target.mIvClose = null;
    target.mBtnPayment = null;
    target.rvPaymentWay = null;
  }
}
