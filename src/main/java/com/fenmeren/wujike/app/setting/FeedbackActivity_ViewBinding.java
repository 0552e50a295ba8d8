/*
 * Connects a FeedbackActivity's fields to the views in its inflated layout, and later releases
 * them. The constructor looks up each view by id under the given root and stores it on the target.
 * unbind drops the held target and nulls those same fields, so the activity stops referencing its
 * views. The constructor must run before the fields are read, and unbind works only once.
 */
package com.fenmeren.wujike.app.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.view.preview.PhotoLayout;

public class FeedbackActivity_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null afterwards marks the bindings as cleared.
   */
  private FeedbackActivity target;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is absent under source or the view is
    // not of the requested class. A layout change therefore fails here instead of leaving a null
    // field.
    target.mEtFeedback = Utils.findRequiredViewAsType(source, R.id.et_feedback, "field 'mEtFeedback'", AppCompatEditText.class);
    target.mEtWechat = Utils.findRequiredViewAsType(source, R.id.et_wechat, "field 'mEtWechat'", AppCompatEditText.class);
    target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEtEmail'", AppCompatEditText.class);
    target.mRvFeedbackType = Utils.findRequiredViewAsType(source, R.id.rv_feedback_type, "field 'mRvFeedbackType'", RecyclerView.class);
    target.mPhotoLayout = Utils.findRequiredViewAsType(source, R.id.rv_feedback_photos, "field 'mPhotoLayout'", PhotoLayout.class);
    target.mBtnFeedbackSubmit = Utils.findRequiredViewAsType(source, R.id.btn_feedback_submit, "field 'mBtnFeedbackSubmit'", AppCompatButton.class);
    target.mTvImageTip = Utils.findRequiredViewAsType(source, R.id.tv_image_tip, "field 'mTvImageTip'", AppCompatTextView.class);
    target.mTvContactPhone = Utils.findRequiredViewAsType(source, R.id.tv_contact_phone, "field 'mTvContactPhone'", AppCompatTextView.class);
    target.mScrollPage = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollPage'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtFeedback = null;
    target.mEtWechat = null;
    target.mEtEmail = null;
    target.mRvFeedbackType = null;
    target.mPhotoLayout = null;
    target.mBtnFeedbackSubmit = null;
    target.mTvImageTip = null;
    target.mTvContactPhone = null;
    target.mScrollPage = null;
  }
}
