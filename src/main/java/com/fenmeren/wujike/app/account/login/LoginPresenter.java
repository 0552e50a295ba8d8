package com.fenmeren.wujike.app.account.login;

import android.app.Activity;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.api.HttpResponse;
import com.fenmeren.wujike.api.UserApi;
import com.fenmeren.wujike.api.client.ApiHttpClient;
import com.fenmeren.wujike.api.result.other.PhoneCodeInfo;
import com.fenmeren.wujike.api.result.token.Result;
import com.fenmeren.wujike.api.result.user.User;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.api.utils.Strings;
import com.fenmeren.wujike.api.utils.TVTLog;
import com.fenmeren.wujike.app.AppContext;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.account.activity.BindPhoneActivity;
import com.fenmeren.wujike.common.utils.code.AppUtils;
import com.fenmeren.wujike.common.utils.code.DeviceUtils;
import com.fenmeren.wujike.feature.share.callback.ShareCallback;
import com.fenmeren.wujike.feature.share.qq.QQShareHandler;
import com.fenmeren.wujike.feature.share.weibo.WeiboAuth;
import com.fenmeren.wujike.feature.share.wechat.WechatManager;
import com.zhuge.analysis.stat.ZhugeSDK;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenter implements  LoginContract.Presenter {

    private LoginContract.LoginView view;
    private Activity activity;
    private QQShareHandler qqShare;
    private WeiboAuth sinaShare;
    private PhoneCodeInfo phoneCodeInfo;

    public LoginPresenter(LoginContract.LoginView view, Activity activity) {
        this.view = view;
        this.activity = activity;
        this.view.onResult(this);
    }


    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
        view = null;
        activity = null;
        ApiHttpClient.getHttpClient().cancelAllRequests(true);
    }

    /**
     * 判断手机验证码是否匹配，匹配后登录
     *
     * @param phone     手机号码
     * @param phoneCode 验证码
     * @param type      传给登录接口的类型
     */
    @Override
    public void submitFeedback(String phone, String phoneCode, int type) {
        if (phoneCodeInfo != null) {
            if (!String.valueOf(phoneCodeInfo.getPhone()).equals(phone)) {
                view.showError(R.string.vsui_account_login_phone_error_tip);
            } else if (!String.valueOf(phoneCodeInfo.getVerify()).equals(phoneCode)) {
                view.showError(R.string.vsui_account_login_phone_code_error_tip);
            } else {
                //调用登录接口
                UserApi.loginPhone(phone, phoneCode, DeviceUtils.getAndroidID(),
                        type, JPushInterface.getRegistrationID(activity.getApplicationContext()) ,new TextHttpResponseHandler() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        if (view != null) view.showMessage(R.string.vsui_account_login_wait);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        if (view != null) view.showError(R.string.vsui_config_internet_service_error_tip);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        if (view == null) return;
                        try {
                            Result<User> result = AppOperator.getGson().fromJson(responseString,
                                    new TypeToken<Result<User>>() {
                                    }.getType());
                            if (result.isSuccess()) {
                                ApiHttpClient.setCookieHeader(ApiHttpClient.getCookie(headers));
                                AccountHelper.login(result.getResult());
                                loadUserInfo();
                                view.showNoNetwork();
                            } else {
                                if (result.getCode() == 1002) {
                                    view.showError(R.string.vsui_account_phone_register_tip);
                                } else if (result.getCode() == 1003) {
                                    view.showError(R.string.vsui_account_phone_rule_tip);
                                }
                            }
                        } catch (Exception e) {
                            view.showError(R.string.vsui_account_login_error_tip);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (view != null) view.hideLoading();
                    }
                });
            }
        }
    }

    public void loginByThirdParty(final String deviceId, final int loginType, final String openId, final String icon,
                                  final String nickname, final String unionid) {
        UserApi.loginThreePart(deviceId, loginType, openId, icon, nickname, JPushInterface.getRegistrationID(activity .getApplicationContext()),unionid, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                if (view == null) return;
                view.hideLoading();
                view.showError(R.string.vsui_config_internet_service_error_tip);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (view == null) return;
                try {
                    Result<User> result = AppOperator.getGson().fromJson(responseString,
                            new TypeToken<Result<User>>() {
                            }.getType());
                    if (result.getCode()==1010) {
                        BindPhoneActivity.start(activity, deviceId, loginType, openId, icon, nickname,unionid, JPushInterface.getRegistrationID(activity .getApplicationContext()));
                        view.hideLoading();
                    } else if (result.isSuccess()) {
                        view.hideLoading();
                        ApiHttpClient.setCookieHeader(ApiHttpClient.getCookie(headers));
                        view.showUser(result.getResult());
                    } else {
                        view.hideLoading();
                        view.showError(R.string.vsui_account_login_error_tip);
                    }
                } catch (Exception e) {
                    view.hideLoading();
                    view.showError(R.string.vsui_account_login_error_tip);
                }
            }
        });
    }


    @Override
    public void loadPhoneCode(String phone) {
        UserApi.loadPhoneCode(phone, new HttpResponse() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result<PhoneCodeInfo> result = AppOperator.getGson().fromJson(responseString,
                            new TypeToken<Result<PhoneCodeInfo>>() {}.getType());
                    phoneCodeInfo = result.getResult();
                    view.showLoading();
                } catch (Exception e) {
                    view.showError(R.string.vsui_account_login_phone_code_load_error_tip);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                if (view != null) view.showCount(statusCode, responseString);
            }
        });
    }

    @Override
    public void updateProfile(int type, String deviceId, String openID, String headImageUrl, String username, String phone, String birthday, String version, String sex) {
        UserApi.bindPhoneCode(type, deviceId, openID, headImageUrl, username, phone, birthday, version, sex, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                view.showError(R.string.vsui_config_internet_service_error_tip);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result<User> result = AppOperator.getGson().fromJson(responseString,
                            new TypeToken<Result<User>>() {
                            }.getType());
                    if (result.isSuccess()) {
                        ApiHttpClient.setCookieHeader(ApiHttpClient.getCookie(headers));
                        view.showUser(result.getResult());
                    } else {
                        view.showCount(statusCode, result.getMsg());
                    }
                } catch (Exception e) {
                    view.showError(R.string.vsui_config_internet_service_error_tip);
                }
            }
        });
    }

    @Override
    public void checkPhone(final String phone) {
        UserApi.checkPhone(phone, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                view.showError(R.string.vsui_config_internet_service_error_tip);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result<Object> result = AppOperator.getGson().fromJson(responseString,
                            new TypeToken<Result<Object>>() {
                            }.getType());
                    if (result.getCode() == 1001) {
                        view.showError(R.string.user_phone_exists);
                    } else {
                        view.showImage(phone);
                    }
                } catch (Exception e) {
                    view.showError(R.string.vsui_config_internet_service_error_tip);
                }
            }
        });
    }

    @Override
    public void loginQq() {
        qqShare = new QQShareHandler(activity, new ShareCallback() {
            @Override
            public void onStart() {
                view.showMessage(R.string.vsui_share_login_qq_hint);
            }

            @Override
            public void onSuccess(HashMap<String, String> map) {
                String nickname = map.get("nickname");
                String openId = map.get("unionid");
                String logo = map.get("headimgurl");
                if (Strings.notNullAndEmpty(nickname) && Strings.notNullAndEmpty(openId) && Strings.notNullAndEmpty(logo)) {
                    loginByThirdParty(DeviceUtils.getAndroidID(),2,openId,logo,nickname,"");
                }
            }

            @Override
            public void onError(Throwable throwable) {
                TVTLog.error("onError:----------> " + throwable.getMessage());
                view.showError(R.string.vsui_share_install_qq_tips);
                view.hideLoading();
            }

            @Override
            public void onComplete() {
                TVTLog.error("onLoginCancel:----------> ");
                view.hideLoading();
            }
        });
        qqShare.login();
    }

    @Override
    public void loginWechat() {
        WechatManager mShareManager = new WechatManager(activity, new ShareCallback() {
            @Override
            public void onStart() {
                view.showMessage(R.string.vsui_share_login_wechat_hint);
            }

            @Override
            public void onSuccess(HashMap<String, String> map) {
                String nickname = map.get("nickname");
                String openId = map.get("openID");
                String logo = map.get("headimgurl");
                String unionid  = map.get("unionid");
                if (Strings.notNullAndEmpty(nickname) && Strings.notNullAndEmpty(openId) && Strings.notNullAndEmpty(logo)) {
                    loginByThirdParty(DeviceUtils.getAndroidID(),1,openId,logo,nickname,unionid);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                TVTLog.error("onError:----------> " + throwable.getMessage());
                view.showError(R.string.vsui_share_install_wechat_tips);
                view.hideLoading();
            }

            @Override
            public void onComplete() {
                TVTLog.error("onLoginCancel:----------> ");
                view.hideLoading();
            }
        });
        mShareManager.sendAuthRequest();
    }

    @Override
    public void loginSina() {
        sinaShare = new WeiboAuth(activity, new ShareCallback() {
            @Override
            public void onStart() {
                view.showMessage(R.string.vsui_share_login_sina_hint);
            }

            @Override
            public void onSuccess(HashMap<String, String> map) {
                String nickname = map.get("nickname");
                String openId = map.get("unionid");
                String logo = map.get("headimgurl");
                if (Strings.notNullAndEmpty(nickname) && Strings.notNullAndEmpty(openId) && Strings.notNullAndEmpty(logo)) {
                    loginByThirdParty(DeviceUtils.getAndroidID(),3,openId,logo,nickname,"");
                }
            }

            @Override
            public void onError(Throwable throwable) {
                view.showError(R.string.vsui_share_install_weibo_tips);
                TVTLog.error("onError:----------> " + throwable.getMessage());
                view.hideLoading();
            }

            @Override
            public void onComplete() {
                TVTLog.error("onLoginCancel:----------> ");
                view.hideLoading();
            }
        });
        sinaShare.login();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (qqShare != null) {
            qqShare.onActivityResult(requestCode, resultCode, data);
        }
    }
    @Override
    public void onLoginResult(int requestCode, int resultCode, Intent data) {
        if (sinaShare != null){
            sinaShare.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 向统计 SDK 上报当前登录用户信息
     */
    @Override
    public void loadUserInfo() {
        try {
            JSONObject properties = new JSONObject();
            properties.put("avatar", AccountHelper.getUser().getIcon());
            properties.put("name", AccountHelper.getUser().getUsername());
            properties.put("mobile", AccountHelper.getUser().getPhone());
            properties.put("birthday", AccountHelper.getUser().getBirthday());
            properties.put("version", AppUtils.getAppVersionName());
            switch (String.valueOf(AccountHelper.getUser().getSex())) {
                case "1":
                    properties.put("gender", "男");
                    break;
                case "0":
                    properties.put("gender", "女");
                    break;
                case "2":
                    properties.put("gender", "保密");
                    break;
            }
            ZhugeSDK.getInstance().identify(AppContext.getInstance(), AccountHelper.getUserId()+"", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
