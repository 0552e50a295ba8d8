/*
 * Keeps the WeChat SDK handle, the result callback and the pending login state in static fields,
 * so WechatHandlerActivity can reach them when WeChat calls back. The constructor reports start,
 * then creates and registers the api when an app id is configured and WeChat is installed.
 * sendAuthRequest then stores a fresh state and sends a login request. Each new instance
 * overwrites the shared callback, and the api too when an app id is set.
 */
package com.fenmeren.wujike.feature.share.wechat;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.fenmeren.wujike.feature.share.R;
import com.fenmeren.wujike.feature.share.ShareConfig;
import com.fenmeren.wujike.feature.share.callback.ShareCallback;

import java.math.BigInteger;
import java.security.SecureRandom;

public class WechatManager {

    private static final SecureRandom RANDOM = new SecureRandom();

    private static IWXAPI api;
    private static ShareCallback callback;
    private static String authState;

    public WechatManager(Context context, ShareCallback shareCallback) {
        callback = shareCallback;
        if (callback != null) {
            callback.onStart();
        }
        String appId = ShareConfig.getInstance().getAppId();
        if (TextUtils.isEmpty(appId)) {
            // An empty app id returns early, leaving any api from an earlier instance in place.
            return;
        }
        // Assigned before the install check, so api is non-null even when WeChat is missing, and
        // sendAuthRequest will still send.
        api = WXAPIFactory.createWXAPI(context, appId, true);

        if (!api.isWXAppInstalled()) {
            if (callback != null) {
                callback.onError(
                        new Throwable(context.getString(R.string.vsui_share_install_wechat_tips)));
            }
        } else {
            api.registerApp(appId);
        }
    }

    public static IWXAPI getApi() {
        return api;
    }

    public static ShareCallback getCallback() {
        return callback;
    }

    static String getAuthState() {
        return authState;
    }


    /**
     * 微信登录
     */
    public void sendAuthRequest() {
        if (api != null) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo"; // 在应用授权作用域内，第三方可以获取的接口的权限
            // A random number below 2^130 written in base 32, which is at most 26 characters. Each
            // request replaces the previous state, so only the latest request's response passes
            // the handler's check.
            authState = new BigInteger(130, RANDOM).toString(32);
            req.state = authState; // 用于保持请求和回调的状态，授权请求后原样带回给第三方
            api.sendReq(req);
        }
    }
}
