package com.fenmeren.wujike.app.evaluate.ui;

import com.fenmeren.wujike.api.HttpResponse;
import com.fenmeren.wujike.common.utils.code.ToastUtils;

import cz.msebera.android.httpclient.Header;

/**
 * Success only reloads the comment list. Failure shows the response body as a toast and leaves the
 * list as is.
 */
class DynamicCommentActivity$8 extends HttpResponse {
    final /* synthetic */ DynamicCommentActivity val$activity;

    DynamicCommentActivity$8(DynamicCommentActivity activity) {
        this.val$activity = activity;
        super();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
        ToastUtils.normal(response).show();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        this.val$activity.refreshComments();
    }
}
