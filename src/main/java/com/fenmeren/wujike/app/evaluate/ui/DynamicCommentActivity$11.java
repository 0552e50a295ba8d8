package com.fenmeren.wujike.app.evaluate.ui;

import com.fenmeren.wujike.api.HttpResponse;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.common.utils.code.ToastUtils;

import cz.msebera.android.httpclient.Header;

/**
 * Mirror of the like handler. On success it clears the flag and shows the un-star glyph in light
 * gray. It then reloads comments.
 */
class DynamicCommentActivity$11 extends HttpResponse {
    final /* synthetic */ DynamicCommentActivity val$activity;

    DynamicCommentActivity$11(DynamicCommentActivity activity) {
        this.val$activity = activity;
        super();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
        // The response body itself is the toast text.
        ToastUtils.normal(response).show();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        this.val$activity.isLiked = false;
        this.val$activity.tvLike.setText(R.string.iconfont_un_star);
        this.val$activity.tvLike.setTextColor(this.val$activity.getResources().getColor(R.color.vsui_config_color_gray_light));
        this.val$activity.refreshComments();
    }
}
