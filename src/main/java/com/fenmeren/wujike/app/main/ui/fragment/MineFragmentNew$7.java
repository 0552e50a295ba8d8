package com.fenmeren.wujike.app.main.ui.fragment;

import com.google.gson.reflect.TypeToken;
import com.fenmeren.wujike.api.HttpResponse;
import com.fenmeren.wujike.api.result.token.Result;
import com.fenmeren.wujike.api.result.user.User;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.app.account.activity.UserDanceCardActivity;

import cz.msebera.android.httpclient.Header;

/**
 * Response handler for the user request; it writes the course package count into the fragment
 * before opening the dance card screen.
 */
class MineFragmentNew$7 extends HttpResponse {
    final MineFragmentNew val$fragment;

    MineFragmentNew$7(MineFragmentNew mineFragmentNew) {
        this.val$fragment = mineFragmentNew;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseBody) {
        Result<User> result = (Result) AppOperator.getGson().fromJson(responseBody, new TypeToken<Result<User>>() {
        }.getType());
        // A failed or empty result is ignored, as is onFailure: coursePackagesNum stays unchanged
        // and nothing opens.
        if (result.isSuccess() && result.getResult() != null) {
            this.val$fragment.coursePackagesNum = ((User) result.getResult()).getCoursePackagesNum();
            // Passes true for any nonzero count, so 3 gives true and 0 gives false.
            UserDanceCardActivity.start(this.val$fragment.context, this.val$fragment.coursePackagesNum != 0);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
    }
}
