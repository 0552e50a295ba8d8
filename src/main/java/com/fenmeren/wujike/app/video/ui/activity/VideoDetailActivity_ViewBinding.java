/*
 * ButterKnife binding for the video detail screen. The constructor finds each required view under
 * the given root by id and type and assigns it to a field of the activity. unbind sets all those
 * fields to null so the views can be released. The activity reads these fields, so they are usable
 * only between construction and unbind.
 */
package com.fenmeren.wujike.app.video.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridania.android.mediaplayerlibrary.ChouVideoPlayer;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.common.view.CircleImageView;
import com.fenmeren.wujike.common.view.IconFontTextView;

public class VideoDetailActivity_ViewBinding implements Unbinder {
  private VideoDetailActivity target;

  /**
   * Must run on the UI thread once the layout is inflated into source, because every lookup
   * searches that view tree. The quoted string names the field in the error ButterKnife raises
   * when an id is absent or has the wrong type.
   */
  @UiThread
  public VideoDetailActivity_ViewBinding(VideoDetailActivity target, View source) {
    this.target = target;

    // Every lookup is required: if any of these ids is missing from the layout, binding fails
    // here.
    target.videoDetail = Utils.findRequiredViewAsType(source, R.id.video_detail, "field 'videoDetail'", ChouVideoPlayer.class);
    target.tvDescriptionDetail = Utils.findRequiredViewAsType(source, R.id.tv_description_detail, "field 'tvDescriptionDetail'", TextView.class);
    target.llDescriptionDetail = Utils.findRequiredViewAsType(source, R.id.ll_description_detail, "field 'llDescriptionDetail'", LinearLayout.class);
    // Several action views are bound as IconFontTextView, so the activity's fields must have that
    // type rather than ImageView.
    target.ivDescriptionDetail = Utils.findRequiredViewAsType(source, R.id.iv_description_detail, "field 'ivDescriptionDetail'", IconFontTextView.class);
    target.ivHeadDetail = Utils.findRequiredViewAsType(source, R.id.iv_head_detail, "field 'ivHeadDetail'", CircleImageView.class);
    target.tvNameDetail = Utils.findRequiredViewAsType(source, R.id.tv_name_detail, "field 'tvNameDetail'", TextView.class);
    target.ivCollectDetail = Utils.findRequiredViewAsType(source, R.id.iv_collect_detail, "field 'ivCollectDetail'", IconFontTextView.class);
    target.ivShareDetail = Utils.findRequiredViewAsType(source, R.id.iv_share_detail, "field 'ivShareDetail'", IconFontTextView.class);
    target.ivDownDetail = Utils.findRequiredViewAsType(source, R.id.iv_down_detail, "field 'ivDownDetail'", IconFontTextView.class);
    target.ivJoinDetail = Utils.findRequiredViewAsType(source, R.id.iv_join_detail, "field 'ivJoinDetail'", IconFontTextView.class);
    target.ivLikeNumDetail = Utils.findRequiredViewAsType(source, R.id.iv_like_num_detail, "field 'ivLikeNumDetail'", IconFontTextView.class);
    target.tvLikeNumDetail = Utils.findRequiredViewAsType(source, R.id.tv_like_num_detail, "field 'tvLikeNumDetail'", TextView.class);
    // Only the recycler view is bound here. Its adapter and layout manager must be set by the
    // activity.
    target.rvMoreVideoDetail = Utils.findRequiredViewAsType(source, R.id.rv_more_video_detail, "field 'rvMoreVideoDetail'", RecyclerView.class);
    target.llMoreVideoDetail = Utils.findRequiredViewAsType(source, R.id.ll_more_video_detail, "field 'llMoreVideoDetail'", LinearLayout.class);
    target.tvDataortagDetail = Utils.findRequiredViewAsType(source, R.id.tv_dataortag_detail, "field 'tvDataortagDetail'", TextView.class);
    target.ivCommentNumDetail = Utils.findRequiredViewAsType(source, R.id.iv_comment_num_detail, "field 'ivCommentNumDetail'", IconFontTextView.class);
    target.tvCommentNumDetail = Utils.findRequiredViewAsType(source, R.id.tv_comment_num_detail, "field 'tvCommentNumDetail'", TextView.class);
    target.tvVideoPlaySum = Utils.findRequiredViewAsType(source, R.id.tv_video_play_sum, "field 'tvVideoPlaySum'", TextView.class);
    // The follow view is the only one bound as a plain ImageView.
    target.ivUserFollow = Utils.findRequiredViewAsType(source, R.id.iv_user_follow, "field 'ivUserFollow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDetailActivity target = this.target;
    // The target doubles as the bound flag: after the first unbind it is null, so a repeated call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field lets the views be released. Any activity code that touches them after
    // unbind sees null.
    target.videoDetail = null;
    target.tvDescriptionDetail = null;
    target.llDescriptionDetail = null;
    target.ivDescriptionDetail = null;
    target.ivHeadDetail = null;
    target.tvNameDetail = null;
    target.ivCollectDetail = null;
    target.ivShareDetail = null;
    target.ivDownDetail = null;
    target.ivJoinDetail = null;
    target.ivLikeNumDetail = null;
    target.tvLikeNumDetail = null;
    target.rvMoreVideoDetail = null;
    target.llMoreVideoDetail = null;
    target.tvDataortagDetail = null;
    target.ivCommentNumDetail = null;
    target.tvCommentNumDetail = null;
    target.tvVideoPlaySum = null;
    target.ivUserFollow = null;
  }
}
