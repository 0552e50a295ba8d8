/*
 * Looks up the RecyclerView for UserTweetVideoActivity in the given view and later clears that
 * field again.
 */
package com.fenmeren.wujike.app.account.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmeren.wujike.app.R;

public class UserTweetVideoActivity_ViewBinding implements Unbinder {
  private UserTweetVideoActivity target;

  @UiThread
  public UserTweetVideoActivity_ViewBinding(UserTweetVideoActivity target, View source) {
    this.target = target;

    // Throws if R.id.rv_tweet_video is missing from source or is not a RecyclerView.
    target.mRvTweetVideo = Utils.findRequiredViewAsType(source, R.id.rv_tweet_video, "field 'mRvTweetVideo'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserTweetVideoActivity target = this.target;
    // A second unbind throws; target is cleared before the field so the activity is no longer
    // held.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvTweetVideo = null;
  }
}
