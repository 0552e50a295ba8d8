/*
 * Finds two view stubs by id in the source view, the default card layout and the empty layout, and
 * assigns them to the activity's fields. unbind nulls the stored target before clearing those
 * fields, so calling it a second time throws IllegalStateException.
 */
package com.fenmeren.wujike.app.account.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmeren.wujike.app.R;

public class UserDanceCardActivity_ViewBinding implements Unbinder {
  private UserDanceCardActivity target;

  @UiThread
  public UserDanceCardActivity_ViewBinding(UserDanceCardActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view is not a ViewStub.
    target.mDefaultView = Utils.findRequiredViewAsType(source, R.id.layout_card_default, "field 'mDefaultView'", ViewStub.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.layout_card_empty, "field 'mEmptyView'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserDanceCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDefaultView = null;
    target.mEmptyView = null;
  }
}
