/*
 * Binds the login screen's views onto a LoginActivity: the constructor looks up ten views by id in
 * the given root view and assigns each to a field of the target, and unbind() sets all those
 * fields back to null. The binding holds the target only from construction until unbind, so a
 * second unbind() call throws instead of silently doing nothing.
 */
package com.fenmeren.wujike.app.account.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.common.view.IconFontTextView;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); null afterwards marks the binding as cleared.
   */
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the field in its message, when the id is
    // absent from source or the view is not of the stated class, so the layout must contain all
    // ten ids with matching view types.
    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mIvClose'", IconFontTextView.class);
    target.mTvPhoneCode = Utils.findRequiredViewAsType(source, R.id.tv_phone_code, "field 'mTvPhoneCode'", AppCompatTextView.class);
    target.mEdtUserPhone = Utils.findRequiredViewAsType(source, R.id.edt_user_phone, "field 'mEdtUserPhone'", AppCompatEditText.class);
    target.mEdtUserCode = Utils.findRequiredViewAsType(source, R.id.edt_user_code, "field 'mEdtUserCode'", AppCompatEditText.class);
    target.mBtnUserLogin = Utils.findRequiredViewAsType(source, R.id.btn_user_login, "field 'mBtnUserLogin'", AppCompatButton.class);
    target.mIbLoginQq = Utils.findRequiredViewAsType(source, R.id.ib_login_qq, "field 'mIbLoginQq'", AppCompatImageButton.class);
    target.mIbLoginWechat = Utils.findRequiredViewAsType(source, R.id.ib_login_wechat, "field 'mIbLoginWechat'", AppCompatImageButton.class);
    target.mIbLoginSina = Utils.findRequiredViewAsType(source, R.id.ib_login_weibo, "field 'mIbLoginSina'", AppCompatImageButton.class);
    target.mTvLoginProtocol = Utils.findRequiredViewAsType(source, R.id.tv_login_protocol, "field 'mTvLoginProtocol'", AppCompatTextView.class);
    target.mCbLoginProtocol = Utils.findRequiredViewAsType(source, R.id.cb_login_protocol, "field 'mCbLoginProtocol'", IconFontTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied and the field cleared before the views are nulled, so a repeated call
    // hits the null check rather than running the clearing again.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvClose = null;
    target.mTvPhoneCode = null;
    target.mEdtUserPhone = null;
    target.mEdtUserCode = null;
    target.mBtnUserLogin = null;
    target.mIbLoginQq = null;
    target.mIbLoginWechat = null;
    target.mIbLoginSina = null;
    target.mTvLoginProtocol = null;
    target.mCbLoginProtocol = null;
  }
}
