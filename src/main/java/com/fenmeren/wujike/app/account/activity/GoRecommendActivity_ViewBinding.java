/*
 * Fills GoRecommendActivity's five bound fields from the given source view and clears them again
 * on unbind.
 */
package com.fenmeren.wujike.app.account.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmeren.wujike.app.R;

public class GoRecommendActivity_ViewBinding implements Unbinder {
  private GoRecommendActivity target;

  @UiThread
  public GoRecommendActivity_ViewBinding(GoRecommendActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or has the wrong type, and names the field
    // in the message.
    target.mLoadingView = Utils.findRequiredView(source, R.id.layout_loading, "field 'mLoadingView'");
    target.mDefaultView = Utils.findRequiredViewAsType(source, R.id.layout_default, "field 'mDefaultView'", ViewStub.class);
    target.mSuccessView = Utils.findRequiredViewAsType(source, R.id.layout_success, "field 'mSuccessView'", ViewStub.class);
    target.mFailView = Utils.findRequiredViewAsType(source, R.id.layout_fail, "field 'mFailView'", ViewStub.class);
    target.mReviewView = Utils.findRequiredViewAsType(source, R.id.layout_review, "field 'mReviewView'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoRecommendActivity target = this.target;
    // Unbinding twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the inflated view tree.
    target.mLoadingView = null;
    target.mDefaultView = null;
    target.mSuccessView = null;
    target.mFailView = null;
    target.mReviewView = null;
  }
}
