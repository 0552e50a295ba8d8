/*
 * Binds the single nickname field onto a NicknameActivity and clears it again in unbind(); the
 * lookup throws when the layout lacks et_account_name or that view is not a VsEditTextCount.
 */
package com.fenmeren.wujike.app.account.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.view.VsEditTextCount;

public class NicknameActivity_ViewBinding implements Unbinder {
  private NicknameActivity target;

  @UiThread
  public NicknameActivity_ViewBinding(NicknameActivity target, View source) {
    this.target = target;

    target.mVsEditView = Utils.findRequiredViewAsType(source, R.id.et_account_name, "field 'mVsEditView'", VsEditTextCount.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NicknameActivity target = this.target;
    // A second unbind() throws because the target was already nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVsEditView = null;
  }
}
