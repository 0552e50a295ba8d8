package com.fenmeren.wujike.app.evaluate.ui;

import com.google.gson.reflect.TypeToken;
import com.fenmeren.wujike.api.HttpResponse;
import com.fenmeren.wujike.api.result.course.CourseCommentBean;
import com.fenmeren.wujike.api.result.token.Result;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.common.utils.code.KeyboardUtils;
import com.fenmeren.wujike.common.utils.code.TimeUtils;
import com.fenmeren.wujike.common.utils.code.ToastUtils;

import cz.msebera.android.httpclient.Header;

/**
 * Handles the reply to posting a comment. On success the new comment is shown at once, before the
 * list reloads.
 */
class DynamicCommentActivity$5 extends HttpResponse {
    final /* synthetic */ DynamicCommentActivity val$activity;

    DynamicCommentActivity$5(DynamicCommentActivity activity) {
        this.val$activity = activity;
        super();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
        ToastUtils.normal(response).show();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        try {
            Result<CourseCommentBean> entity = (Result) AppOperator.getGson().fromJson(response, new TypeToken<Result<CourseCommentBean>>() {
            }.getType());
            if (entity.isSuccess()) {
                // Inserting at index 0 and scrolling to 0 keeps the newest comment at the top and
                // in view.
                this.val$activity.commentAdapter.addData(0, entity.getResult());
                this.val$activity.rvCommentList.smoothScrollToPosition(0);
                // The hint goes back to commentHint and the text is cleared, so the next comment
                // starts empty.
                this.val$activity.etComment.setHint(this.val$activity.commentHint);
                this.val$activity.etComment.setText(null);
                if (this.val$activity.commentAdapter.getData().size() > 0) {
                }
                KeyboardUtils.hideSoftInput(this.val$activity.etComment);
                DynamicCommentActivity dynamicCommentActivity = this.val$activity;
                // The count is bumped locally before the label is rebuilt. For example, 99 becomes
                // 100, formatted by TimeUtils.numberFormat.
                dynamicCommentActivity.commentCount = dynamicCommentActivity.commentCount + 1;
                this.val$activity.tvCommentTotal.setText("全部评论（" + TimeUtils.numberFormat(this.val$activity.commentCount) + "条）");
                this.val$activity.updateCommentTitle();
                ToastUtils.normal(R.string.comment_success).show();
                this.val$activity.refreshComments();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
