/*
 * Binds six views of an inflated payment layout into AlternativePaymentDialog's fields and clears
 * them again on unbind. The constructor looks each view up by id through
 * Utils.findRequiredViewAsType, which fails with an exception when the id is absent or the view
 * has another type. So the layout must contain all six ids with matching view classes, or
 * construction stops at the first bad one.
 */
package com.fenmeren.wujike.app.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.common.view.IconFontTextView;

public class AlternativePaymentDialog_ViewBinding implements Unbinder {
  private AlternativePaymentDialog target;

  @UiThread
  public AlternativePaymentDialog_ViewBinding(AlternativePaymentDialog target, View source) {
    this.target = target;

    target.mTvPaymentTitle = Utils.findRequiredViewAsType(source, R.id.tv_payment_title, "field 'mTvPaymentTitle'", AppCompatTextView.class);
    target.mTvPaymentPrice = Utils.findRequiredViewAsType(source, R.id.tv_payment_price, "field 'mTvPaymentPrice'", AppCompatTextView.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.rg_payment_selector, "field 'mRadioGroup'", RadioGroup.class);
    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mIvClose'", IconFontTextView.class);
    target.mBtnPayment = Utils.findRequiredViewAsType(source, R.id.btn_payment, "field 'mBtnPayment'", AppCompatButton.class);
    target.mRbOther = Utils.findRequiredViewAsType(source, R.id.rb_other_pay, "field 'mRbOther'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlternativePaymentDialog target = this.target;
    // unbind works once per binding: the target reference is nulled before the fields, so a second
    // call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPaymentTitle = null;
    target.mTvPaymentPrice = null;
    target.mRadioGroup = null;
    target.mIvClose = null;
    target.mBtnPayment = null;
    target.mRbOther = null;
  }
}
