/*
 * Binds the five views of EvaluateCommentActivity's comment screen: the comment list, the round
 * avatar, the MsgEditText input, its row container and the control icon. unbind releases them and
 * throws if it is called twice.
 */
package com.fenmeren.wujike.app.course.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.common.view.CircleImageView;
import com.fenmeren.wujike.common.view.IconFontTextView;
import com.fenmeren.wujike.view.MsgEditText;

public class EvaluateCommentActivity_ViewBinding implements Unbinder {
  private EvaluateCommentActivity target;

  @UiThread
  public EvaluateCommentActivity_ViewBinding(EvaluateCommentActivity target, View source) {
    this.target = target;

    target.rvCommentList = Utils.findRequiredViewAsType(source, R.id.rv_comment_list, "field 'rvCommentList'", RecyclerView.class);
    target.ivHeadComment = Utils.findRequiredViewAsType(source, R.id.iv_head_comment, "field 'ivHeadComment'", CircleImageView.class);
    // The layout must declare et_comment as a MsgEditText and not a plain EditText, or this lookup
    // throws. The avatar and control icon must likewise be a CircleImageView and an
    // IconFontTextView.
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", MsgEditText.class);
    target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
    target.ivCommentControl = Utils.findRequiredViewAsType(source, R.id.iv_comment_control, "field 'ivCommentControl'", IconFontTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluateCommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first is what turns a second unbind into the IllegalStateException
    // above.
    this.target = null;

    target.rvCommentList = null;
    target.ivHeadComment = null;
    target.etComment = null;
    target.llComment = null;
    target.ivCommentControl = null;
  }
}
