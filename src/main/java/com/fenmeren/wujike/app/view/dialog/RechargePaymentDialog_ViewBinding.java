/*
 * Binds the five views of a RechargePaymentDialog (title, price, payment radio group, close icon
 * and payment button) to its package-private fields, and later releases them. Each lookup goes by
 * id and casts to the field's type, failing with the quoted field name when a view is absent or
 * has another type. unbind clears target first, so a second call throws IllegalStateException.
 */
package com.fenmeren.wujike.app.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.common.view.IconFontTextView;

public class RechargePaymentDialog_ViewBinding implements Unbinder {
  private RechargePaymentDialog target;

  @UiThread
  public RechargePaymentDialog_ViewBinding(RechargePaymentDialog target, View source) {
    this.target = target;

    // The dialog's initListeners uses these fields right after binding, so they must all be set by
    // the end of this constructor.
    target.mTvPaymentTitle = Utils.findRequiredViewAsType(source, R.id.tv_payment_title, "field 'mTvPaymentTitle'", AppCompatTextView.class);
    target.mTvPaymentPrice = Utils.findRequiredViewAsType(source, R.id.tv_payment_price, "field 'mTvPaymentPrice'", AppCompatTextView.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.rg_payment_selector, "field 'mRadioGroup'", RadioGroup.class);
    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mIvClose'", IconFontTextView.class);
    target.mBtnPayment = Utils.findRequiredViewAsType(source, R.id.btn_payment, "field 'mBtnPayment'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargePaymentDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPaymentTitle = null;
    target.mTvPaymentPrice = null;
    target.mRadioGroup = null;
    target.mIvClose = null;
    target.mBtnPayment = null;
  }
}
