/*
 * Receives WeChat's callback intents, hands them to the IWXAPI kept by WechatManager, and closes
 * without showing anything. A successful login response whose state matches the stored one starts
 * two chained requests: the returned code is exchanged for an access token and openid, and those
 * are used to fetch the user profile, which reaches the ShareCallback as a map of strings. A
 * cancelled or failed login reaches the same callback as onComplete or onError, and other
 * responses only finish the activity. A WechatManager must have been created, and sendAuthRequest
 * called, earlier in the same process, because the api, callback and state are read from its
 * static fields.
 */
package com.fenmeren.wujike.feature.share.wechat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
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
 * 微信结果接收
 */
public class WechatHandlerActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = WechatHandlerActivity.class.getSimpleName();
    /**
     * Kept so the nested request callbacks can build requesters and read strings; they run after
     * finish() has already been called.
     */
    private Context context;

    /**
     * 获取Access token的接口地址
     */
    private static String ACCESS_TOKEN_URL = "https://api.weixin.qq.com/sns/oauth2/access_token";
    /**
     * 获取用户信息接口地址
     */
    private static String USER_INFO_URL = "https://api.weixin.qq.com/sns/userinfo";

    private IWXAPI api;
    private ShareCallback callback;


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        context = this;
        // Null when no WechatManager was created or the app id was empty. The intent is then
        // ignored and the activity just closes.
        api = WechatManager.getApi();
        if (api != null) {
            // Dispatches the intent to onReq or onResp on this handler.
            api.handleIntent(getIntent(), this);
        }
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (api != null) {
            api.handleIntent(intent, this);
        }
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Read on each response, so the callback of the most recently created WechatManager is the
        // one used.
        callback = WechatManager.getCallback();
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // 拿到了微信返回的code,立马再去请求access_token
                if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                    String expectedState = WechatManager.getAuthState();
                    String returnedState = ((SendAuth.Resp) resp).state;
                    // The state sent by sendAuthRequest must come back unchanged. A missing stored
                    // state, as when sendAuthRequest never ran in this process, also fails the
                    // check, and the code is never used.
                    if (expectedState == null || !expectedState.equals(returnedState)) {
                        if (callback != null) {
                            callback.onError(
                                    new Throwable(context.getString(R.string.vsui_share_login_error)));
                        }
                        break;
                    }
                    String code = ((SendAuth.Resp) resp).code;
                    // 该请求url为GET方式
                    RequestParams params = new RequestParams();
                    params.put("appid", ShareConfig.getInstance().getAppId());
                    params.put("secret", ShareConfig.getInstance().getAppSecret());
                    params.put("grant_type", "authorization_code");
                    params.put("code", code);

                    NetRequester requester = new NetRequester(context);
                    // The token response's access_token and openid feed the profile request below.
                    // A failure at either step reports to the callback without retrying.
                    requester.post(ACCESS_TOKEN_URL, params, "GET", new RequestCallback() {

                        @Override
                        public void onSuccess(String result) {
                            try {
                                JSONObject object = new JSONObject(result.toString());
                                // getString throws JSONException when the key is absent. For
                                // example, an error body without access_token goes to the catch
                                // below and is reported as a parse error.
                                final String accessToken = object.getString("access_token");
                                final String openId = object.getString("openid");
                                RequestParams params = new RequestParams();
                                params.put("access_token", accessToken);
                                params.put("openid", openId);

                                NetRequester requester = new NetRequester(context);
                                requester.post(USER_INFO_URL, params, "GET", new RequestCallback() {
                                    // 此处已经拿到了用户的昵称、头像地址等消息
                                    @Override
                                    public void onSuccess(String result) {
                                        try {
                                            JSONObject object = new JSONObject(result);
                                            HashMap<String, String> infoMap = new HashMap<>();
                                            infoMap.put("nickname", object.getString("nickname"));
                                            // sex is read as an int and stored as text, so the map
                                            // holds only strings. A profile lacking unionid
                                            // throws, so no partial map is ever delivered.
                                            infoMap.put("sex", String.valueOf(object.getInt("sex")));
                                            infoMap.put("headimgurl", object.getString("headimgurl"));
                                            infoMap.put("unionid", object.getString("unionid"));
                                            // The openid comes from the token step, not from the
                                            // profile body.
                                            infoMap.put("openID", openId);
                                            if (callback != null) {
                                                callback.onSuccess(infoMap);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            if (callback != null) {
                                                callback.onError(new Throwable("数据解析异常"));
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(ShareException excep) {
                                        if (callback != null) {
                                            // Only the message survives; the ShareException itself
                                            // is not passed on.
                                            callback.onError(new Throwable(excep.getMessage()));
                                        }
                                    }
                                });
                            } catch (JSONException e) {
                                e.printStackTrace();
                                if (callback != null) {
                                    callback.onError(new Throwable("数据解析异常"));
                                }
                            }
                        }

                        @Override
                        public void onError(ShareException excep) {
                            // Network or server failures of the token request end the flow here,
                            // and the profile request is never sent.
                            excep.printStackTrace();
                            if (callback != null) {
                                callback.onError(new Throwable(excep.getMessage()));
                            }
                        }
                    });
                }
                break;
            // Only login responses report a cancel; a cancelled message share just finishes.
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                // 取消传出的消息类型: a cancel reaches the callback as onComplete, as for QQ and Weibo
                if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                    if (callback != null) {
                        callback.onComplete();
                    }
                }
                break;
            case BaseResp.ErrCode.ERR_SENT_FAILED:
                // 发送失败传出的消息类型
                if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                    if (callback != null) {
                        callback.onError(
                                new Throwable(context.getString(R.string.vsui_share_login_error)));
                    }
                }
                break;

            // Other codes, such as ERR_AUTH_DENIED, reach no callback at all.
            default:
                break;
        }
        finish();
    }
}
