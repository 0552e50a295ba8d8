/*
 * Copies view references from the inflated layout into the two fields of EvaluateAtUserActivity,
 * and clears them again through unbind.
 */
package com.fenmeren.wujike.app.evaluate.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmeren.wujike.app.R;

public class EvaluateAtUserActivity_ViewBinding implements Unbinder {
  private EvaluateAtUserActivity target;

  @UiThread
  public EvaluateAtUserActivity_ViewBinding(EvaluateAtUserActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type.
    target.tvFocusUser = Utils.findRequiredViewAsType(source, R.id.tv_focus_user, "field 'tvFocusUser'", TextView.class);
    target.rvFocusUserList = Utils.findRequiredViewAsType(source, R.id.rv_focus_user_list, "field 'rvFocusUserList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluateAtUserActivity target = this.target;
    // A second unbind call fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields are nulled, so the binding no longer holds the activity.
    this.target = null;

    target.tvFocusUser = null;
    target.rvFocusUserList = null;
  }
}
