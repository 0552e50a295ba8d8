package com.fenmeren.wujike.app.account.activity;

import android.view.View;

import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.aop.NetworkCheck;
import com.fenmeren.wujike.common.utils.code.NetworkUtils;
import com.fenmeren.wujike.common.utils.code.ToastUtils;

/**
 * WeChat login button; it checks the connection first and shows a network error toast instead of
 * starting the flow.
 */
class LoginActivity$6  implements View.OnClickListener{
    final LoginActivity activity;

    LoginActivity$6(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    @NetworkCheck
    public void onClick(final View view) {
        // Offline taps stop here with a toast; the presenter is not called.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.normal(R.string.tip_network_error).show();
            return;
        }
        wechatLogin();
    }
    private void wechatLogin() {
        activity.presenter.refresh();//xx_wechat
    }
}
