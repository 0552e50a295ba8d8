/*
 * Connects a VideoCategoryActivity to two views found in a source view: a RecyclerView and a
 * SwipeRefreshLayout. The constructor assigns them to the activity's fields. unbind() later sets
 * those fields to null and drops the held activity, so one binding can be cleared only once.
 */
package com.fenmeren.wujike.app.discover.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmeren.wujike.app.R;

public class VideoCategoryActivity_ViewBinding implements Unbinder {
  private VideoCategoryActivity target;

  @UiThread
  public VideoCategoryActivity_ViewBinding(VideoCategoryActivity target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws if the id is absent or the view has another
    // type, and the quoted field name appears in that error.
    target.rvVideoDynamic = Utils.findRequiredViewAsType(source, R.id.rv_video_dynamic, "field 'rvVideoDynamic'", RecyclerView.class);
    target.swipeVideoDynamic = Utils.findRequiredViewAsType(source, R.id.swipe_video_dynamic, "field 'swipeVideoDynamic'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoCategoryActivity target = this.target;
    // A second unbind() call finds target already null and throws instead of clearing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvVideoDynamic = null;
    target.swipeVideoDynamic = null;
  }
}
