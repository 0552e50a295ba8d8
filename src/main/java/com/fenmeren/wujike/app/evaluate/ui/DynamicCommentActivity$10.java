package com.fenmeren.wujike.app.evaluate.ui;

import com.fenmeren.wujike.api.HttpResponse;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.common.utils.code.ToastUtils;

import cz.msebera.android.httpclient.Header;

/**
 * Handles the reply to liking. On success the flag, the filled star glyph and the theme colour
 * change together, then comments reload.
 */
class DynamicCommentActivity$10 extends HttpResponse {
    final /* synthetic */ DynamicCommentActivity val$activity;

    DynamicCommentActivity$10(DynamicCommentActivity activity) {
        this.val$activity = activity;
        super();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
        // Failure shows the raw response body as the toast text.
        ToastUtils.normal(response).show();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        this.val$activity.isLiked = true;
        this.val$activity.tvLike.setText(R.string.iconfont_star);
        this.val$activity.tvLike.setTextColor(this.val$activity.getResources().getColor(R.color.vsui_config_color_theme));
        this.val$activity.refreshComments();
    }
}
