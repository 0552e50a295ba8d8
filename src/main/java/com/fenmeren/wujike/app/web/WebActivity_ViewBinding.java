/*
 * Butter Knife view binding for WebActivity: the constructor finds the web_parent view in source
 * as a LinearLayout and stores it in the activity's parentView, and unbind clears that field
 * again.
 */
package com.fenmeren.wujike.app.web;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmeren.wujike.app.R;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  @UiThread
  public WebActivity_ViewBinding(WebActivity target, View source) {
    this.target = target;

    target.parentView = Utils.findRequiredViewAsType(source, R.id.web_parent, "field 'parentView'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    WebActivity target = this.target;
    // A second unbind call fails here, because the first call nulls the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentView = null;
  }
}
