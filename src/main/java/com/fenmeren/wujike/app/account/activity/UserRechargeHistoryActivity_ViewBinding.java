/*
 * Unbinder for the recharge-history screen: the constructor finds the RecyclerView by id in source
 * and stores it in the activity's field, throwing if it is missing or of another type, and unbind
 * clears it again.
 */
package com.fenmeren.wujike.app.account.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmeren.wujike.app.R;

public class UserRechargeHistoryActivity_ViewBinding implements Unbinder {
  private UserRechargeHistoryActivity target;

  @UiThread
  public UserRechargeHistoryActivity_ViewBinding(UserRechargeHistoryActivity target, View source) {
    this.target = target;

    target.rvRechargeHistory = Utils.findRequiredViewAsType(source, R.id.rv_recharge_history, "field 'rvRechargeHistory'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserRechargeHistoryActivity target = this.target;
    // A second unbind finds the target already null and throws, so callers must unbind exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRechargeHistory = null;
  }
}
