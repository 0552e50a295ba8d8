/*
 * Signs a user in through the Weibo app and turns the result into a flat profile map for a
 * ShareCallback. The constructor reports onStart, installs the Weibo SDK with the app key and
 * redirect URL from ShareConfig, builds an SsoHandler on the context (which must be an Activity),
 * and loads any stored token. login() starts single sign-on, and the host activity must forward
 * onActivityResult so the SsoHandler can deliver the outcome to AuthListener. On a valid session
 * the token is saved, the user's profile is fetched over the network, and selected fields are
 * passed to loginCallback.onSuccess.
 */
package com.fenmeren.wujike.feature.share.weibo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.fenmeren.wujike.feature.share.R;
import com.fenmeren.wujike.feature.share.ShareConfig;
import com.fenmeren.wujike.feature.share.callback.ShareCallback;
import com.fenmeren.wujike.feature.share.error.ShareException;
import com.fenmeren.wujike.feature.share.net.NetRequester;
import com.fenmeren.wujike.feature.share.net.RequestCallback;
import com.fenmeren.wujike.feature.share.net.RequestParams;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * AuthInfo 创建一个授权 SsoHandler 处理单点登录，并进行授权认证的封装接口
 */
public class WeiboAuth {

    /**
     * Stored exactly as passed in; it is used for the SDK install, for token storage and for
     * resource strings.
     */
    private Context appContext;
    private ShareCallback loginCallback;

    private SsoHandler ssoHandler;
    /**
     * Starts as whatever AccessTokenKeeper had stored and is overwritten by each successful
     * authorization.
     */
    private Oauth2AccessToken accessToken;

    public WeiboAuth(Context context, ShareCallback loginCallback) {
        this.appContext = context;
        this.loginCallback = loginCallback;
        if (loginCallback != null) {
            loginCallback.onStart();
        }
        // The scope string passed as the last argument is fixed here and is not read from
        // ShareConfig.
        WbSdk.install(appContext, new AuthInfo(appContext, ShareConfig.getInstance
                ().getAppKey(), ShareConfig.getInstance().getRedirectUrl(),
                "follow_app_official_microblog"));
        // The cast throws ClassCastException when the constructor is given a non-Activity context,
        // so callers must pass an Activity.
        ssoHandler = new SsoHandler((Activity) context);
        accessToken = AccessTokenKeeper.readAccessToken(context);
    }

    /**
     * Nothing is returned; the result reaches loginCallback later through AuthListener, and only
     * once onActivityResult has been forwarded.
     */
    public void login() {
        if (WbSdk.isWbInstall(appContext)) {
            ssoHandler.authorize(new AuthListener());
        } else if (loginCallback != null) {
            loginCallback.onError(new Throwable(appContext.getString(R.string
                    .vsui_share_install_weibo_tips)));
        }
    }

    /**
     * Hands the activity result to the SsoHandler so it can call the AuthListener given in
     * login(); the null check covers a handler that was never built.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * Maps each SDK outcome onto exactly one loginCallback call, either directly or after the
     * profile request.
     */
    private class AuthListener implements WbAuthListener {

        @Override
        public void onSuccess(Oauth2AccessToken oauth2AccessToken) {
            accessToken = oauth2AccessToken;
            // When the session is not valid, the token is neither saved nor used, and the login
            // error string is reported instead.
            if (accessToken.isSessionValid()) {
                AccessTokenKeeper.writeAccessToken(appContext, accessToken);

                RequestParams requestParams = new RequestParams();
                requestParams.put("access_token", accessToken.getToken());
                requestParams.put("uid", accessToken.getUid());
                // The endpoint is given the token and uid as parameters, with "GET" passed as the
                // method argument.
                new NetRequester(appContext).post("https://api.weibo.com/2/users/show" +
                        ".json", requestParams, "GET", new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            HashMap<String, String> params = new HashMap<>();
                            // getString throws JSONException when a key is absent, so a response
                            // missing, for example, "avatar_hd" goes to the catch and onSuccess is
                            // not called.
                            params.put("nickname", jsonObject.getString("screen_name"));
                            params.put("sex", jsonObject.getString("gender"));
                            params.put("headimgurl", jsonObject.getString("avatar_hd"));
                            params.put("unionid", jsonObject.getString("idstr"));
                            if (loginCallback != null) {
                                loginCallback.onSuccess(params);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (loginCallback != null) {
                                loginCallback.onError(new Throwable("微博数据解析异常"));
                            }
                        }
                    }

                    @Override
                    public void onError(ShareException e) {
                        // Only the message of the ShareException is passed on, wrapped in a new
                        // Throwable.
                        e.printStackTrace();
                        if (loginCallback != null) {
                            loginCallback.onError(new Throwable(e.getMessage()));
                        }
                    }
                });
            } else if (loginCallback != null) {
                loginCallback.onError(new Throwable(appContext.getString(R.string
                        .vsui_share_login_error)));
            }
        }

        /**
         * A user cancel ends the flow through onComplete, with no error reported.
         */
        @Override
        public void cancel() {
            if (loginCallback != null) {
                loginCallback.onComplete();
            }
        }

        /**
         * The details in wbConnectErrorMessage are dropped; the caller sees the same login error
         * string as for an invalid session.
         */
        @Override
        public void onFailure(WbConnectErrorMessage wbConnectErrorMessage) {
            if (loginCallback != null) {
                loginCallback.onError(new Throwable(appContext.getString(R.string
                        .vsui_share_login_error)));
            }
        }
    }
}
