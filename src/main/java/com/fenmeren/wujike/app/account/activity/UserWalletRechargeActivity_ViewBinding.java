/*
 * Butter Knife binder for the recharge activity: the constructor finds six views in the given root
 * by id and assigns them to the activity's matching fields, each lookup failing at once if the id
 * is missing or the view is of another type. unbind sets all six fields back to null so the
 * finished activity holds no views.
 */
package com.fenmeren.wujike.app.account.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmeren.wujike.app.R;

public class UserWalletRechargeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind.
   */
  private UserWalletRechargeActivity target;

  @UiThread
  public UserWalletRechargeActivity_ViewBinding(UserWalletRechargeActivity target, View source) {
    this.target = target;

    target.rvRecharge = Utils.findRequiredViewAsType(source, R.id.rv_recharge, "field 'rvRecharge'", RecyclerView.class);
    target.tvCourseExplainTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_explain_title, "field 'tvCourseExplainTitle'", AppCompatTextView.class);
    target.tvCourseExplain = Utils.findRequiredViewAsType(source, R.id.tv_course_explain, "field 'tvCourseExplain'", TextView.class);
    target.btnRechargeBuy = Utils.findRequiredViewAsType(source, R.id.btn_recharge_buy, "field 'btnRechargeBuy'", AppCompatButton.class);
    target.tvAccountWalletValue = Utils.findRequiredViewAsType(source, R.id.tv_account_wallet_value, "field 'tvAccountWalletValue'", AppCompatTextView.class);
    target.tvRechargeAgreement = Utils.findRequiredViewAsType(source, R.id.tv_recharge_agreement, "field 'tvRechargeAgreement'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserWalletRechargeActivity target = this.target;
    // The target is cleared before the fields, so a repeated unbind throws rather than nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRecharge = null;
    target.tvCourseExplainTitle = null;
    target.tvCourseExplain = null;
    target.btnRechargeBuy = null;
    target.tvAccountWalletValue = null;
    target.tvRechargeAgreement = null;
  }
}
