/*
 * Binds the drafts screen's recyclerView field to the view with id rv_drafts under the given root,
 * failing if that view is missing or is not a RecyclerView. unbind clears the field again, and a
 * second unbind throws IllegalStateException.
 */
package com.fenmeren.wujike.app.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmeren.wujike.app.R;

public class VideoDraftsActivity_ViewBinding implements Unbinder {
  private VideoDraftsActivity target;

  @UiThread
  public VideoDraftsActivity_ViewBinding(VideoDraftsActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_drafts, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDraftsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's recyclerView is null, so no code should use it once unbind has
    // run.
    target.recyclerView = null;
  }
}
