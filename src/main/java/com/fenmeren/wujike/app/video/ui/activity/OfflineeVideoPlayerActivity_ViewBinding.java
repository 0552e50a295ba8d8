/*
 * ButterKnife binding that looks up the player view by id, stores it in the activity's field, and
 * sets that field to null again on unbind.
 */
package com.fenmeren.wujike.app.video.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridania.android.mediaplayerlibrary.ChouVideoPlayer;
import com.fenmeren.wujike.app.R;

public class OfflineeVideoPlayerActivity_ViewBinding implements Unbinder {
  private OfflineeVideoPlayerActivity target;

  @UiThread
  public OfflineeVideoPlayerActivity_ViewBinding(OfflineeVideoPlayerActivity target, View source) {
    this.target = target;

    target.offlineVideo = Utils.findRequiredViewAsType(source, R.id.office_player, "field 'offlineVideo'", ChouVideoPlayer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfflineeVideoPlayerActivity target = this.target;
    // target doubles as the bound flag, so a second unbind throws instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.offlineVideo = null;
  }
}
