/*
 * Butter Knife binder for the wallet activity: the constructor looks up the history list and
 * balance text inside the given root view and stores them in the activity's fields, and unbind
 * clears those fields so the activity no longer holds the views.
 */
package com.fenmeren.wujike.app.account.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmeren.wujike.app.R;

public class UserWalletActivity_ViewBinding implements Unbinder {
  private UserWalletActivity target;

  @UiThread
  public UserWalletActivity_ViewBinding(UserWalletActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is absent from the layout or the view has another type.
    target.mRvWalletHistory = Utils.findRequiredViewAsType(source, R.id.rv_wallet_history, "field 'mRvWalletHistory'", RecyclerView.class);
    target.mTvUserWallet = Utils.findRequiredViewAsType(source, R.id.tv_account_wallet_value, "field 'mTvUserWallet'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserWalletActivity target = this.target;
    // The target is cleared first, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvWalletHistory = null;
    target.mTvUserWallet = null;
  }
}
