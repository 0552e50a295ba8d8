package com.fenmeren.wujike.app.account.login;

import android.content.Intent;
import android.support.annotation.StringRes;

import com.fenmeren.wujike.api.result.user.User;
import com.fenmeren.wujike.common.base.contract.BasePresenter;
import com.fenmeren.wujike.common.base.contract.Callback;

/**
 * 这个类定义了在某一个页面的显示 用户行为等等
 * 例如 头像上传
 */
public class FollowContract2 {

    /**
     * Actions a page hands to its presenter: loading the user, paging, profile edits, avatar
     * upload, feedback and logout.
     */
    public interface Presenter extends BasePresenter {

        /**
         * 加载用户得信息
         */
        void loadUserInfo();

        /**
         * 刷新
         */
        void refresh();

        /**
         * 加载更多
         */
        void loadMore();

        /**
         * Both result callbacks take the request and result codes plus the returned Intent. Login
         * results arrive through onLoginResult.
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);

        /**
         * 打开某一个用户
         *
         * @param userId 用户id
         */
        void openProfile(String userId);

        void logout();

        void onLoginResult(int requestCode, int resultCode, Intent data);

        /**
         * 更新个人资料
         *
         * @param sex       Gender
         * @param nickname  User nickname
         * @param sign      User sign
         * @param birth     User birth
         * @param province  User province
         * @param city      User city
         * @param education User education
         * @param job       User job
         * @param avatar    User avatar file path
         */
        void updateProfile(int sex, String nickname, String sign, String birth, String province, String city, String education, String job, String avatar);

        /**
         * Upload avatar
         *
         * @param avatarPath avatar file path
         */
        void uploadAvatar(String avatarPath);

        void submitFeedback(String content, String contactInfo, int accountType);
    }

    /**
     * The view side of this contract is bound to Presenter through Callback. It covers loading,
     * network and error states plus user, count and image display.
     */
    public interface View2 extends Callback<Presenter> {

        void showLoading();

        void hideLoading();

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
