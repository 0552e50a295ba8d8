package com.fenmeren.wujike.app.account.activity;

import android.view.View;

import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.aop.NetworkCheck;
import com.fenmeren.wujike.common.utils.code.NetworkUtils;
import com.fenmeren.wujike.common.utils.code.ToastUtils;

/**
 * QQ login button; it checks the connection first and shows a network error toast instead of
 * starting the flow.
 */
class LoginActivity$5 implements View.OnClickListener {
    final LoginActivity activity;

    LoginActivity$5(LoginActivity activity) {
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
        qqLogin();
    }
    private void qqLogin() {
        activity.presenter.loadUserInfo();//xxx_qq
    }

}
