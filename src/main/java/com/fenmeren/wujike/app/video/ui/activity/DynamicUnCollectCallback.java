/*
 * Handles the server reply to an uncollect request sent by VideoDetailActivity.unDynamicCollect. A
 * success sets collectState to 0 and shows the empty star in light gray, so the next click on that
 * icon sends a collect. A failure only toasts the response body and leaves collectState as it was.
 */
package com.fenmeren.wujike.app.video.ui.activity;

import com.fenmeren.wujike.api.HttpResponse;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.common.utils.code.ToastUtils;

import cz.msebera.android.httpclient.Header;

class DynamicUnCollectCallback extends HttpResponse {
    final VideoDetailActivity activity;

    DynamicUnCollectCallback(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
        ToastUtils.normal(response).show();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        activity.collectState = 0;
        activity.ivCollectDetail.setTextColor(activity.getResources()
                .getColor(R.color.vsui_config_color_gray_light));
        activity.ivCollectDetail.setText(R.string.iconfont_un_star);
    }
}
