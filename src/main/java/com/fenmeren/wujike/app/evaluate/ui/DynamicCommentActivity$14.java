package com.fenmeren.wujike.app.evaluate.ui;

import com.b.a.a.y;
import com.google.gson.reflect.TypeToken;
import com.fenmeren.wujike.api.result.token.Result;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.common.utils.code.ToastUtils;

import cz.msebera.android.httpclient.Header;

/**
 * Handles the unfollow reply. A parse error is only logged, so the follow icon and isFollowing
 * stay unchanged.
 */
class DynamicCommentActivity$14 extends y {
    final /* synthetic */ DynamicCommentActivity val$activity;

    DynamicCommentActivity$14(DynamicCommentActivity activity) {
        this.val$activity = activity;
        super();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
        // Failure shows a fixed network-error string, not the response body.
        ToastUtils.normal(R.string.vsui_config_internet_service_error_tip).show();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        try {
            Result<Object> entity = (Result) AppOperator.getGson().fromJson(response, new TypeToken<Result<Object>>() {
            }.getType());
            // Code 3004 is handled the same as success, so either one reverts the icon to
            // not-following.
            if (entity.isSuccess() || entity.getCode() == 3004) {
                this.val$activity.ivFollow.setImageResource(R.mipmap.ic_follow);
                this.val$activity.isFollowing = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
