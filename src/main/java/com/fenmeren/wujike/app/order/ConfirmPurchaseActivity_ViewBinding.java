/*
 * Binds the status view field of ConfirmPurchaseActivity from a source view and clears it again on
 * unbind, which works once per binding instance.
 */
package com.fenmeren.wujike.app.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.common.view.MultipleStatusView;

public class ConfirmPurchaseActivity_ViewBinding implements Unbinder {
  private ConfirmPurchaseActivity target;

  @UiThread
  public ConfirmPurchaseActivity_ViewBinding(ConfirmPurchaseActivity target, View source) {
    this.target = target;

    // The lookup fails if status_view is missing or is not a MultipleStatusView; the quoted text
    // names the field in that error.
    target.mMultipleStatusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'mMultipleStatusView'", MultipleStatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmPurchaseActivity target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMultipleStatusView = null;
  }
}
