/*
 * Connects eleven view fields of UserDanceDetailActivity to views in the given source by id: the
 * cover, introduction and author views, the collection, comment and share menus with their
 * counters, and the dance list. unbind nulls all eleven fields. Both methods name the same fields,
 * so adding or removing a binding means editing both.
 */
package com.fenmeren.wujike.app.dance.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.common.view.IconFontTextView;

public class UserDanceDetailActivity_ViewBinding implements Unbinder {
  private UserDanceDetailActivity target;

  @UiThread
  public UserDanceDetailActivity_ViewBinding(UserDanceDetailActivity target, View source) {
    this.target = target;

    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_dance_cover, "field 'mIvCover'", AppCompatImageView.class);
    target.mTvIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_dance_introduction, "field 'mTvIntroduction'", AppCompatTextView.class);
    target.mIvUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'mIvUserAvatar'", AppCompatImageView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", AppCompatTextView.class);
    // The collection and comment menus are bound as plain Views, since only a View type is
    // requested here. The other fields are bound and cast to their declared widget types.
    target.mLayoutCollection = Utils.findRequiredView(source, R.id.menu_collection, "field 'mLayoutCollection'");
    target.mLayoutComment = Utils.findRequiredView(source, R.id.menu_comment, "field 'mLayoutComment'");
    // The share menu and the collection icon are IconFontTextView, so the target's fields must
    // keep that type for these lookups to succeed.
    target.mLayoutShare = Utils.findRequiredViewAsType(source, R.id.menu_share, "field 'mLayoutShare'", IconFontTextView.class);
    target.mTvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'mTvCommentNum'", AppCompatTextView.class);
    target.mIvCollection = Utils.findRequiredViewAsType(source, R.id.iv_collection, "field 'mIvCollection'", IconFontTextView.class);
    target.mTvCollectionNum = Utils.findRequiredViewAsType(source, R.id.tv_collection_num, "field 'mTvCollectionNum'", AppCompatTextView.class);
    // Every lookup is required, so the detail layout must contain all eleven ids or binding fails.
    target.mRvDanceList = Utils.findRequiredViewAsType(source, R.id.rv_dancelist, "field 'mRvDanceList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserDanceDetailActivity target = this.target;
    // A second unbind throws, because target is set to null before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCover = null;
    target.mTvIntroduction = null;
    target.mIvUserAvatar = null;
    target.mTvUserName = null;
    target.mLayoutCollection = null;
    target.mLayoutComment = null;
    target.mLayoutShare = null;
    target.mTvCommentNum = null;
    target.mIvCollection = null;
    target.mTvCollectionNum = null;
    target.mRvDanceList = null;
  }
}
