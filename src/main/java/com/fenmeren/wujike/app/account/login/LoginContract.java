package com.fenmeren.wujike.app.account.login;

import android.content.Intent;
import android.support.annotation.StringRes;

import com.fenmeren.wujike.api.result.user.User;
import com.fenmeren.wujike.common.base.contract.BasePresenter;
import com.fenmeren.wujike.common.base.contract.Callback;

/**
 * 登录页与绑定手机页的显示和用户行为
 */
public class LoginContract {

    /**
     * Login actions: phone code and phone login, third-party logins, phone binding, and the
     * user report to the statistics SDK.
     */
    public interface Presenter extends BasePresenter {

        /**
         * 向统计 SDK 上报当前登录用户信息
         */
        void loadUserInfo();

        void loginWechat();

        void loginSina();

        /**
         * Both result callbacks take the request and result codes plus the returned Intent. Login
         * results arrive through onLoginResult.
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);

        /**
         * 检查手机号是否已注册
         *
         * @param phone 手机号码
         */
        void checkPhone(String phone);

        void loginQq();

        void onLoginResult(int requestCode, int resultCode, Intent data);

        /**
         * 手机绑定：参数按 UserApi.bindPhoneCode 的顺序
         */
        void updateProfile(int type, String openId, String phone, String verifyCode, String unionId, String deviceId, String icon, String username, String registrationId);

        /**
         * 获取手机验证码
         *
         * @param phone 手机号码
         */
        void loadPhoneCode(String phone);

        void submitFeedback(String phone, String phoneCode, int type);
    }

    /**
     * The view side of this contract is bound to Presenter through Callback. It covers loading,
     * network and error states plus user, count and image display.
     */
    public interface LoginView extends Callback<Presenter> {

        /**
         * 验证码已发送：开始倒计时
         */
        void showLoading();

        void hideLoading();

        /**
         * 手机号登录成功（用户已保存）
         */
        void showNoNetwork();

        void showMessage(@StringRes int stringRes);

        /**
         * 错误
         *
         * @param stringRes String resource ID
         */
        void showError(@StringRes int stringRes);

        /**
         * The count comes with a separate string value.
         */
        void showCount(int count, String countBG);

        void showUser(User user);

        void showImage(String path);
    }
}
