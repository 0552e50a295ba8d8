/*
 * Finds five views by resource id under a root view and stores them in fields of a
 * DynamicCommentActivity, then nulls those fields in unbind so the activity stops holding them.
 * The constructor must run first; unbind works once, and a second call throws.
 */
package com.fenmeren.wujike.app.evaluate.ui;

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

public class DynamicCommentActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled; it is set to null by unbind, which is how a repeated
     * unbind is detected.
     */
    private DynamicCommentActivity target;

    @UiThread
    public DynamicCommentActivity_ViewBinding(DynamicCommentActivity target, View source) {
        this.target = target;
        // Each lookup needs the id under source with a view of the given class; the quoted text
        // names the field in the exception, so a missing id or wrong widget type fails here rather
        // than at first use.
        target.rvCommentList = Utils.findRequiredViewAsType(source, R.id.rv_comment_list, "field 'rvCommentList'", RecyclerView.class);
        target.ivHeadComment = Utils.findRequiredViewAsType(source, R.id.iv_head_comment, "field 'ivHeadComment'", CircleImageView.class);
        target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
        target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", MsgEditText.class);
        target.ivCommentControl = Utils.findRequiredViewAsType(source, R.id.iv_comment_control, "field 'ivCommentControl'", IconFontTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DynamicCommentActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields are nulled, so the guard above rejects any later call.
        this.target = null;
        target.rvCommentList = null;
        target.ivHeadComment = null;
        target.llComment = null;
        target.etComment = null;
        target.ivCommentControl = null;
    }
}
