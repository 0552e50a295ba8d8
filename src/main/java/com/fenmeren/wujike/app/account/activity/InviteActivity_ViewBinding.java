/*
 * Fills InviteActivity's organisation name text and submit button from the source view and nulls
 * both on unbind.
 */
package com.fenmeren.wujike.app.account.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmeren.wujike.app.R;

public class InviteActivity_ViewBinding implements Unbinder {
  private InviteActivity target;

  @UiThread
  public InviteActivity_ViewBinding(InviteActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not the expected AppCompat type.
    target.mTvMechanismName = Utils.findRequiredViewAsType(source, R.id.tv_mechanism_name, "field 'mTvMechanismName'", AppCompatTextView.class);
    target.mBtnSure = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'mBtnSure'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteActivity target = this.target;
    // A second unbind throws, since the first call nulls target before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMechanismName = null;
    target.mBtnSure = null;
  }
}
