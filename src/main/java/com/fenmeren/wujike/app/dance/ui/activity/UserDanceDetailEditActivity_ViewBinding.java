/*
 * Binds the annotated view fields of UserDanceDetailEditActivity to views found by id in a source
 * view, and clears them again on unbind. The constructor looks up all five ids. Butter Knife's
 * required lookups throw if an id is missing, and the two typed lookups also check the cover image
 * and progress ring classes. unbind nulls the same five fields and drops the target.
 */
package com.fenmeren.wujike.app.dance.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.view.CircleProgressView;
import com.fenmeren.wujike.common.view.RoundImageView;

public class UserDanceDetailEditActivity_ViewBinding implements Unbinder {
  private UserDanceDetailEditActivity target;

  /**
   * Must run on the UI thread, with source already containing the layout that holds all five ids.
   */
  @UiThread
  public UserDanceDetailEditActivity_ViewBinding(UserDanceDetailEditActivity target,
      View source) {
    this.target = target;

    target.editNameView = Utils.findRequiredView(source, R.id.menu_dance_name, "field 'editNameView'");
    target.editDescriptionView = Utils.findRequiredView(source, R.id.menu_dance_description, "field 'editDescriptionView'");
    target.editIconView = Utils.findRequiredView(source, R.id.menu_dance_cover, "field 'editIconView'");
    target.mIvDanceAvatar = Utils.findRequiredViewAsType(source, R.id.iv_dance_cover, "field 'mIvDanceAvatar'", RoundImageView.class);
    target.mIvProgress = Utils.findRequiredViewAsType(source, R.id.iv_progress, "field 'mIvProgress'", CircleProgressView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserDanceDetailEditActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call. Nulling the fields
    // releases the activity's references to its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editNameView = null;
    target.editDescriptionView = null;
    target.editIconView = null;
    target.mIvDanceAvatar = null;
    target.mIvProgress = null;
  }
}
