/*
 * Connects PubActivitiesActivity's three view fields to views under a given root. The constructor
 * looks up each view by id and stores it in the target's field, and unbind clears the target
 * reference and then those fields. The fields hold views only between the two calls, and a second
 * unbind throws IllegalStateException.
 */
package com.fenmeren.wujike.app.pub;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmeren.wujike.app.R;

public class PubActivitiesActivity_ViewBinding implements Unbinder {
  private PubActivitiesActivity target;

  @UiThread
  public PubActivitiesActivity_ViewBinding(PubActivitiesActivity target, View source) {
    this.target = target;

    target.ivVideoCover = Utils.findRequiredViewAsType(source, R.id.iv_video_cover, "field 'ivVideoCover'", AppCompatImageView.class);
    target.edTitle = Utils.findRequiredViewAsType(source, R.id.ed_title, "field 'edTitle'", AppCompatEditText.class);
    target.btnPublish = Utils.findRequiredViewAsType(source, R.id.btn_publish, "field 'btnPublish'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PubActivitiesActivity target = this.target;
    // Checking before clearing lets each binding be undone only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivVideoCover = null;
    target.edTitle = null;
    target.btnPublish = null;
  }
}
