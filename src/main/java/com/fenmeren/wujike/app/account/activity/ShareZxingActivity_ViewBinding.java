/*
 * Connects ShareZxingActivity's layout to its fields and its click handler. The constructor looks
 * up five display views and stores them in the activity, then routes clicks on the five share
 * buttons to onShareItemClick through debouncing listeners. It keeps its own references to those
 * buttons so unbind can detach the listeners, and the activity reference serves as the bound flag
 * that lets unbind run once.
 */
package com.fenmeren.wujike.app.account.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.common.view.CircleImageView;

public class ShareZxingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind clears it and rejects a second call.
   */
  private ShareZxingActivity target;

  /**
   * Share-button references are kept only so unbind can remove each listener.
   */
  private View wechatView;

  private View momentsView;

  private View qqView;

  private View qqZoneView;

  private View weiboView;

  @UiThread
  public ShareZxingActivity_ViewBinding(final ShareZxingActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field if the id is missing or has
    // another view type, so the layout and the activity's fields must agree.
    target.mIvUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'mIvUserAvatar'", CircleImageView.class);
    target.mTvTeacher = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'mTvTeacher'", AppCompatTextView.class);
    target.mTvUserIdentity = Utils.findRequiredViewAsType(source, R.id.tv_user_identity, "field 'mTvUserIdentity'", AppCompatTextView.class);
    target.mTvUserVibeId = Utils.findRequiredViewAsType(source, R.id.tv_user_vibe, "field 'mTvUserVibeId'", AppCompatTextView.class);
    target.mIvUserZxing = Utils.findRequiredViewAsType(source, R.id.iv_user_zxing, "field 'mIvUserZxing'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.ic_share_wechat, "method 'onShareItemClick'");
    wechatView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap starts only one
    // share.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareItemClick(v);
      }
    });
    // The remaining buttons repeat this pattern; onShareItemClick tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.ic_share_moments, "method 'onShareItemClick'");
    momentsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareItemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_share_qq, "method 'onShareItemClick'");
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareItemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_share_qq_zone, "method 'onShareItemClick'");
    qqZoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareItemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_share_weibo, "method 'onShareItemClick'");
    weiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareItemClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareZxingActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the view fields this binding set on the activity.
    target.mIvUserAvatar = null;
    target.mTvTeacher = null;
    target.mTvUserIdentity = null;
    target.mTvUserVibeId = null;
    target.mIvUserZxing = null;

    // Each listener is removed before its button reference is dropped, because the anonymous
    // listeners hold the activity.
    wechatView.setOnClickListener(null);
    wechatView = null;
    momentsView.setOnClickListener(null);
    momentsView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    qqZoneView.setOnClickListener(null);
    qqZoneView = null;
    weiboView.setOnClickListener(null);
    weiboView = null;
  }
}
