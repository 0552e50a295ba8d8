package com.fenmeren.wujike.app.evaluate.ui;

import com.b.a.a.y;
import com.google.gson.reflect.TypeToken;
import com.fenmeren.wujike.api.result.token.Result;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.common.utils.code.ToastUtils;

import cz.msebera.android.httpclient.Header;

/**
 * Handles the follow reply. Failure is ignored, and parse errors are only logged; neither touches
 * isFollowing.
 */
class DynamicCommentActivity$15 extends y {
    final /* synthetic */ DynamicCommentActivity val$activity;

    DynamicCommentActivity$15(DynamicCommentActivity activity) {
        this.val$activity = activity;
        super();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        try {
            Result<Object> entity = (Result) AppOperator.getGson().fromJson(response, new TypeToken<Result<Object>>() {
            }.getType());
            // Code 3000 counts as success. 3001 and 3002 each show their own fixed toast and keep
            // the current follow state. Other codes do nothing.
            if (entity.isSuccess() || entity.getCode() == 3000) {
                this.val$activity.ivFollow.setImageResource(R.mipmap.ic_following);
                this.val$activity.isFollowing = true;
            } else if (entity.getCode() == 3001) {
                ToastUtils.normal("您已拉黑该用户").show();
            } else if (entity.getCode() == 3002) {
                ToastUtils.normal("您已被该用户拉黑").show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
