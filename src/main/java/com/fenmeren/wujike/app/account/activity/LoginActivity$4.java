package com.fenmeren.wujike.app.account.activity;

import android.view.View;

import com.fenmeren.wujike.api.utils.Strings;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.aop.NetworkCheck;
import com.fenmeren.wujike.common.utils.code.NetworkUtils;
import com.fenmeren.wujike.common.utils.code.RegexUtils;
import com.fenmeren.wujike.common.utils.code.ToastUtils;

class LoginActivity$4 implements View.OnClickListener{
    final LoginActivity activity;

    LoginActivity$4(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    @NetworkCheck
    public void onClick(final View  sendCode)  {
        // The checks repeat the button's enable rules. An empty or invalid phone, or a code of the
        // wrong length, returns silently with no message.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.normal(R.string.tip_network_error).show();
            return;
        }
        String phone = activity.mEdtUserPhone.getText().toString().trim();
        String code = activity.mEdtUserCode.getText().toString().trim();
        if (!Strings.notNullAndEmpty(phone)) {
            return;
        }
        if (!RegexUtils.isMobileExact(phone)) {
            return;
        }
        if (!Strings.notNullAndEmpty(code)) {
            return;
        }
        if (code.length() != activity.codeLength) {
            return;
        }
        activity.presenter.submitFeedback(phone, code, 0);//传手机号跟验证码去登录
    }
}
