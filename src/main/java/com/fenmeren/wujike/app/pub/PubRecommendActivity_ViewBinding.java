/*
 * Looks up twelve views by id inside a source view and assigns them to fields of a
 * PubRecommendActivity, then clears those fields again on unbind. The constructor fills every
 * field before the activity uses any of them, and unbind must run at most once per instance. Each
 * lookup is a required one, so a layout missing any of these ids, or holding a view of another
 * type under one, fails when the binding is built.
 */
package com.fenmeren.wujike.app.pub;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmeren.wujike.app.R;

public class PubRecommendActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, kept until unbind; null means the bindings were already cleared.
   */
  private PubRecommendActivity target;

  @UiThread
  public PubRecommendActivity_ViewBinding(PubRecommendActivity target, View source) {
    this.target = target;

    // The quoted field description is used only to name the field in the error raised when the
    // view is absent or of the wrong type.
    target.mIvVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'mIvVideo'", AppCompatImageView.class);
    target.mIvVideoDelete = Utils.findRequiredViewAsType(source, R.id.iv_video_delete, "field 'mIvVideoDelete'", AppCompatImageView.class);
    target.mIvVideoPlay = Utils.findRequiredViewAsType(source, R.id.iv_video_play, "field 'mIvVideoPlay'", AppCompatImageView.class);
    // Field names and ids do not always match: mIvVideoCover uses iv_cover, mEtSign uses tv_sign,
    // mBtnSubmit uses btn_pub, mScrollPage uses scroll_view and mPager is a ConstraintLayout under
    // pager.
    target.mIvVideoCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvVideoCover'", AppCompatImageView.class);
    target.mIvVideoCoverDelete = Utils.findRequiredViewAsType(source, R.id.iv_cover_delete, "field 'mIvVideoCoverDelete'", AppCompatImageView.class);
    target.mTvDanceType = Utils.findRequiredViewAsType(source, R.id.tv_dance_type, "field 'mTvDanceType'", AppCompatTextView.class);
    target.mTvDanceAge = Utils.findRequiredViewAsType(source, R.id.tv_dance_age, "field 'mTvDanceAge'", AppCompatTextView.class);
    target.mTvSignTip = Utils.findRequiredViewAsType(source, R.id.tv_sign_word_tip, "field 'mTvSignTip'", AppCompatTextView.class);
    target.mEtSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'mEtSign'", AppCompatEditText.class);
    target.mBtnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_pub, "field 'mBtnSubmit'", AppCompatButton.class);
    target.mScrollPage = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollPage'", NestedScrollView.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PubRecommendActivity target = this.target;
    // Copying to a local and nulling the field first makes a second unbind throw instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field keeps the activity from holding on to views after unbinding.
    target.mIvVideo = null;
    target.mIvVideoDelete = null;
    target.mIvVideoPlay = null;
    target.mIvVideoCover = null;
    target.mIvVideoCoverDelete = null;
    target.mTvDanceType = null;
    target.mTvDanceAge = null;
    target.mTvSignTip = null;
    target.mEtSign = null;
    target.mBtnSubmit = null;
    target.mScrollPage = null;
    target.mPager = null;
  }
}
