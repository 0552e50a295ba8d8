/*
 * Butter Knife binding for CreateUserDanceListActivity. The constructor looks up
 * et_account_dancelist in source and assigns it to mVsEditView, and findRequiredViewAsType throws
 * if the view is missing or has another type. unbind clears both the field and the stored target.
 */
package com.fenmeren.wujike.app.dance.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.view.VsEditTextCount;

public class CreateUserDanceListActivity_ViewBinding implements Unbinder {
  private CreateUserDanceListActivity target;

  @UiThread
  public CreateUserDanceListActivity_ViewBinding(CreateUserDanceListActivity target, View source) {
    this.target = target;

    target.mVsEditView = Utils.findRequiredViewAsType(source, R.id.et_account_dancelist, "field 'mVsEditView'", VsEditTextCount.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateUserDanceListActivity target = this.target;
    // A second unbind finds target already null and throws, so bindings cannot be cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the field is cleared, so this binding no longer holds the
    // activity.
    this.target = null;

    target.mVsEditView = null;
  }
}
