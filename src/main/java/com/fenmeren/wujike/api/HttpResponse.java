package com.fenmeren.wujike.api;

import com.loopj.android.http.TextHttpResponseHandler;
import com.fenmeren.wujike.api.client.ApiHttpClient;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

/**
 * HTTP请求返回类
 */
public abstract class HttpResponse extends TextHttpResponseHandler {

    private static final int SERVER_ERROR = -1;

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
        // The body is decoded with the handler's charset before any JSON parsing.
        String response = getResponseString(binaryData, getCharset());
        boolean parsed = false;
        try {
            // The outcome is decided by the code field in the JSON body, not by the HTTP status.
            // An HTTP 200 with a non-200 body code still ends in onFailure.
            JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.getInt("code");
            // Both code and msg must be present, even for success. If either is missing or the
            // body is not JSON, the catch below prints the trace and reports a failure.
            String msg = jsonObject.getString("msg");
            parsed = true;
            switch (code) {
                case 200:
                    // The raw body text is handed on, not the parsed object.
                    onSuccess(statusCode , headers, response);
                    break;
                case 105:
                case 106:
                    // The statusCode passed here is the body code, not the HTTP status.
                    onFailure(code,headers, "登陆过期请重新登录", new Throwable());
                    break;
                case 300:
                case 501:
                case 502:
                case 503:
                case 100:
                case 101:
                    onFailure(code,headers, "服务器出错啦，请稍后再试", new Throwable());
                    break;
                default:
                    onFailure(code,headers, msg, new Throwable());
                    break;
            }
        } catch (Exception e) {
            // This also catches anything thrown from the subclass's onSuccess or onFailure above,
            // which is only printed.
            e.printStackTrace();
            if (!parsed) {
                onFailure(SERVER_ERROR, headers, "服务器出错啦，请稍后再试", e);
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
        // cancelAllRequests only reaches requests sent with a Context, and ApiHttpClient sends
        // none with one, so the other requests on the client go on.
        ApiHttpClient.getHttpClient().cancelAllRequests(true);
        // The real status, body and error are dropped. Subclasses always see 2019 and the same
        // message.
        onFailure(2019,headers, "服务器出错啦，请稍后再试", new Throwable());

    }

    @Override
    public abstract void onSuccess(int statusCode, Header[] headers, String response);

    @Override
    public abstract void onFailure(int statusCode, Header[] headers, String response,Throwable error);
}
