/*
 * Binds four views of the card payment layout (price text, close icon, pay button and payment-way
 * list) into DanceCardBusinessDialog's fields and clears them on unbind. Each lookup goes through
 * Utils.findRequiredViewAsType, which fails with an exception when the id is absent or the view
 * has another type.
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

public class DanceCardBusinessDialog_ViewBinding implements Unbinder {
  private DanceCardBusinessDialog target;

  @UiThread
  public DanceCardBusinessDialog_ViewBinding(DanceCardBusinessDialog target, View source) {
    this.target = target;

    target.mTvPaymentPrice = Utils.findRequiredViewAsType(source, R.id.tv_payment_price, "field 'mTvPaymentPrice'", AppCompatTextView.class);
    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mIvClose'", IconFontTextView.class);
    target.mBtnPayment = Utils.findRequiredViewAsType(source, R.id.btn_payment, "field 'mBtnPayment'", AppCompatButton.class);
    target.rvPaymentWay = Utils.findRequiredViewAsType(source, R.id.rv_payment_way, "field 'rvPaymentWay'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DanceCardBusinessDialog target = this.target;
    // unbind works once per binding: target is nulled before the fields, so a second call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPaymentPrice = null;
    target.mIvClose = null;
    target.mBtnPayment = null;
    target.rvPaymentWay = null;
  }
}
