/*
 * Handles the server reply to a collect request sent by VideoDetailActivity.dynamicCollect. A
 * success sets the activity's collectState to 1 and shows the filled star in the theme color, so
 * the next click on that icon sends an uncollect. A failure only toasts the response body and
 * changes no state.
 */
package com.fenmeren.wujike.app.video.ui.activity;

import com.fenmeren.wujike.api.HttpResponse;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.common.utils.code.ToastUtils;

import cz.msebera.android.httpclient.Header;

class DynamicCollectCallback extends HttpResponse {
    final VideoDetailActivity activity;

    DynamicCollectCallback(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
        ToastUtils.normal(response).show();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        activity.collectState = 1;
        activity.ivCollectDetail.setTextColor(activity.getResources().getColor(R.color.vsui_config_color_theme));
        activity.ivCollectDetail.setText(R.string.iconfont_star);
    }
}
