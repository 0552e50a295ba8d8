/*
 * Runs QQ login through the Tencent SDK and turns the result into a map of user fields for a
 * ShareCallback. The constructor reports onStart and builds the Tencent client only when
 * ShareConfig holds a non-empty app id, so init must run first. The host activity must pass its
 * results to onActivityResult, which routes them back to this listener. onComplete stores the
 * token and open id, then fetches user info and hands the fields to onSuccess. A cancel at either
 * step is reported as onComplete, and an SDK error as onError.
 */
package com.fenmeren.wujike.feature.share.qq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.fenmeren.wujike.feature.share.R;
import com.fenmeren.wujike.feature.share.ShareConfig;
import com.fenmeren.wujike.feature.share.callback.ShareCallback;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * QQ的授权类
 */

public class QQShareHandler implements IUiListener {

    private Tencent tencent;
    private Context context;
    private ShareCallback callback;

    public QQShareHandler(Context context,ShareCallback callback) {
        this.context=context;
        this.callback=callback;
        if (callback!=null)
            callback.onStart();
        String appId= ShareConfig.getInstance().getAppId();
        // tencent is assigned only here; logout and login both dereference it, so they need a
        // configured app id.
        if (!TextUtils.isEmpty(appId))
            tencent = Tencent.createInstance(appId, context);
    }

    public void logout(){
        tencent.logout(context);
    }




    public void login(){
        // When a session is already valid, this call logs out instead of starting a login. When QQ
        // is not installed, the callback gets the install hint as an error.
        if (!tencent.isSessionValid()){
            if (tencent.isQQInstalled(context))
                tencent.login((Activity) context,"get_user_info",this);
            else if (callback!=null)
                callback.onError(new Throwable(context.getString(R.string.vsui_share_install_qq_tips)));
        }
        else {
            tencent.logout(context);
        }
    }

    /**
     * A missing access_token, expires_in or openid key throws into the catch, which reports an
     * error; the caller, onComplete, still goes on to request user info.
     */
    private void parseLoginResponse(JSONObject object){
        try {
            String accessToken = object.getString("access_token");
            String expires = object.getString("expires_in");
            String openId = object.getString("openid");
            if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(expires)
                    && !TextUtils.isEmpty(openId)) {
                // Setting the token and open id on the client is what lets the later UserInfo
                // request use getQQToken.
                tencent.setAccessToken(accessToken, expires);
                tencent.setOpenId(openId);
            }
        }catch (Exception e){
            if (callback!=null)
                callback.onError(new Throwable("QQ数据解析异常"));
            e.printStackTrace();
        }
    }

    @Override
    public void onComplete(Object o) {
        JSONObject jsb = (JSONObject) o;
        parseLoginResponse(jsb);
        UserInfo info = new UserInfo(context,tencent.getQQToken());
        info.getUserInfo(new IUiListener() {
            @Override
            public void onComplete(Object o) {
                try {
                    JSONObject response = (JSONObject) o;
                    HashMap<String, String> maps = new HashMap<>();
                    maps.put("nickname", response.getString("nickname"));
                    maps.put("sex",response.getString("gender"));
                    maps.put("headimgurl", response.getString("figureurl_qq_2"));
                    // The unionid entry is filled with the client's open id.
                    maps.put("unionid",tencent.getOpenId());
                    if (callback!=null)
                        callback.onSuccess(maps);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback!=null)
                        callback.onError(new Throwable("QQ数据解析异常"));
                }
            }

            @Override
            public void onError(UiError d) {
                if (callback!=null)
                    callback.onError(new Throwable(context.getString(R.string.vsui_share_login_error)));
            }

            @Override
            public void onCancel() {
                if (callback!=null)
                    callback.onComplete();
            }
        });
    }

    @Override
    public void onError(UiError d) {
        if (callback!=null)
            callback.onError(new Throwable(context.getString(R.string.vsui_share_login_error)));
    }

    @Override
    public void onCancel() {
        if (callback!=null)
            callback.onComplete();
    }

    /**
     * The host activity must call this from its own onActivityResult, so that the SDK can parse
     * the login result and call this object's onComplete, onError or onCancel.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        Tencent.onActivityResultData(requestCode, resultCode, data, this);
    }



}
