/*
 * Connects UserCouponActivity's four view fields to views in an inflated layout and releases them
 * again. The constructor looks up each view by id and casts it to the field's type. unbind clears
 * its own target first and then nulls all four fields, so a second call throws.
 */
package com.fenmeren.wujike.app.account.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmeren.wujike.app.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class UserCouponActivity_ViewBinding implements Unbinder {
  private UserCouponActivity target;

  @UiThread
  public UserCouponActivity_ViewBinding(UserCouponActivity target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name in its message if the id is absent or the view
    // has another type.
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.tab_user_coupon, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mVpCoupon = Utils.findRequiredViewAsType(source, R.id.vp_coupon, "field 'mVpCoupon'", ViewPager.class);
    target.mBtnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'mBtnSubmit'", AppCompatButton.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.ed_coupon_code, "field 'mEtCode'", AppCompatEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCouponActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views once the binding ends.
    target.mMagicIndicator = null;
    target.mVpCoupon = null;
    target.mBtnSubmit = null;
    target.mEtCode = null;
  }
}
