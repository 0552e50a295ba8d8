package com.fenmeren.wujike.app.account.activity;

import android.view.View;

import com.fenmeren.wujike.api.utils.Strings;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.aop.NetworkCheck;
import com.fenmeren.wujike.common.utils.code.NetworkUtils;
import com.fenmeren.wujike.common.utils.code.RegexUtils;
import com.fenmeren.wujike.common.utils.code.ToastUtils;

class LoginActivity$8  implements View.OnClickListener {
    final LoginActivity activity;

    LoginActivity$8(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    @NetworkCheck
    public void onClick(final View sendCode) {

        if (!NetworkUtils.isConnected()) {
            ToastUtils.normal(R.string.tip_network_error).show();
            return;
        }
        sendCode();
    }

    private void sendCode() {
        String phone = activity.mEdtUserPhone.getText().toString().trim();
        // The button is disabled before validation. An empty or invalid number therefore leaves it
        // off until the phone watcher or the countdown enables it again.
        activity.mTvPhoneCode.setEnabled(false);
        if (!Strings.notNullAndEmpty(phone)) {
            return;
        }
        if (!RegexUtils.isMobileExact(phone)) {
            return;
        }
        activity.presenter.openProfile(phone);
    }
}
