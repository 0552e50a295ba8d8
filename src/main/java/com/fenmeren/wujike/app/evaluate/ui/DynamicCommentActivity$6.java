package com.fenmeren.wujike.app.evaluate.ui;

import com.fenmeren.wujike.api.HttpResponse;
import com.fenmeren.wujike.common.utils.code.ToastUtils;

import cz.msebera.android.httpclient.Header;

/**
 * Only failure is acted on, by showing the response body as a toast. A successful reply changes no
 * views.
 */
class DynamicCommentActivity$6 extends HttpResponse {
    final /* synthetic */ DynamicCommentActivity val$activity;

    DynamicCommentActivity$6(DynamicCommentActivity activity) {
        this.val$activity = activity;
        super();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
        ToastUtils.normal(response).show();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
    }
}
