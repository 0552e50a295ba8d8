package com.fenmeren.wujike.app.course.util;

import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.api.OrderApi;
import com.fenmeren.wujike.common.utils.code.EncryptUtils;
import com.loopj.android.http.TextHttpResponseHandler;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import cz.msebera.android.httpclient.Header;

/**
 * Builds the request sign of the order and payment calls, as the order presenters do: the
 * server's time with the app id, app secret and user id, flattened by EncryptUtils.mapToSort,
 * AES-encrypted with the app key and Base64-encoded. Each listener gets a fresh sign once the
 * server time has arrived; when that request fails, it hears nothing.
 */
public class SignHelper {

    public interface SignCallback {
        void onSignReady(String sign);
    }

    private static final String AES_KEY = "YOUR_AES_KEY";
    private static final String APP_ID = "YOUR_APP_ID";
    private static final String APP_SECRET = "YOUR_APP_SECRET";

    private static final SignHelper INSTANCE = new SignHelper();

    public static SignHelper getInstance() {
        return INSTANCE;
    }

    public void setOnGetSignListener(final SignCallback callback) {
        OrderApi.getServerTime(new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject json = new JSONObject(responseString);
                    if (json.getInt("code") == 200) {
                        String time = json.getJSONObject("obj").getString("microtime");
                        Map<String, String> params = new HashMap<>();
                        params.put("app_id", APP_ID);
                        params.put("app_secret", APP_SECRET);
                        params.put("user_id", AccountHelper.getUserId() + "");
                        params.put("time", time);
                        callback.onSignReady(new String(EncryptUtils.encryptAES2Base64(
                                EncryptUtils.mapToSort(params).getBytes(), AES_KEY.getBytes())));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
