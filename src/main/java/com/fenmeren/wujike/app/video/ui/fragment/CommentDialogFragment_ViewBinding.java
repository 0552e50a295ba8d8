/*
 * Connects CommentDialogFragment's view fields to the views in its inflated layout, and later
 * releases them. The constructor looks up each view by id in the source view, casts it to the
 * field's type and stores it on the fragment. unbind reverses this by nulling every one of those
 * fields along with its own reference to the fragment, and it may run only once.
 */
package com.fenmeren.wujike.app.video.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.common.view.CircleImageView;
import com.fenmeren.wujike.common.view.IconFontTextView;
import com.fenmeren.wujike.view.MsgEditText;

public class CommentDialogFragment_ViewBinding implements Unbinder {
    private CommentDialogFragment target;

    /**
     * findRequiredViewAsType throws if an id is not found under source or the view has a different
     * type, so a layout missing any of these eight views fails here rather than later at use.
     */
    @UiThread
    public CommentDialogFragment_ViewBinding(CommentDialogFragment target, View source) {
        this.target = target;

        target.ivHeadComment = Utils.findRequiredViewAsType(source, R.id.iv_head_comment, "field 'ivHeadComment'", CircleImageView.class);
        target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", MsgEditText.class);
        target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
        target.ivCommentControl = Utils.findRequiredViewAsType(source, R.id.iv_comment_control, "field 'ivCommentControl'", IconFontTextView.class);
        target.emptyViewComment = Utils.findRequiredViewAsType(source, R.id.empty_view_comment, "field 'emptyViewComment'", LinearLayout.class);
        target.tvCommentAllNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_all_num, "field 'tvCommentAllNum'", TextView.class);
        target.rvCommentList = Utils.findRequiredViewAsType(source, R.id.rv_comment_list, "field 'rvCommentList'", RecyclerView.class);
        target.llCommentList = Utils.findRequiredViewAsType(source, R.id.ll_comment_list, "field 'llCommentList'", LinearLayout.class);
    }

    /**
     * The fragment is kept here only so that unbind can clear the same fields the constructor set.
     */
    @Override
    @CallSuper
    public void unbind() {
        CommentDialogFragment target = this.target;
        // A null target means unbind already ran; a second call throws instead of silently doing
        // nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields so that any later call fails at the check above.
        this.target = null;

        target.ivHeadComment = null;
        target.etComment = null;
        target.llComment = null;
        target.ivCommentControl = null;
        target.emptyViewComment = null;
        target.tvCommentAllNum = null;
        target.rvCommentList = null;
        target.llCommentList = null;
    }
}
