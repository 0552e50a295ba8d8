package com.fenmeren.wujike.api;

import android.app.Application;

import com.fenmeren.wujike.api.client.ApiHttpClient;
import com.loopj.android.http.AsyncHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

import cz.msebera.android.httpclient.Header;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The envelope's body code, not the HTTP status, decides which callback runs. */
@RunWith(RobolectricTestRunner.class)
public class HttpResponseTest {

    private static class Recorder extends HttpResponse {
        Integer code;
        String text;
        boolean succeeded;

        @Override
        public void onSuccess(int statusCode, Header[] headers, String response) {
            succeeded = true;
            code = statusCode;
            text = response;
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
            code = statusCode;
            text = response;
        }
    }

    private static Recorder answer(String body) {
        Recorder recorder = new Recorder();
        recorder.onSuccess(200, new Header[0], body.getBytes(StandardCharsets.UTF_8));
        return recorder;
    }

    @Test
    public void bodyCodeMapsToSuccessOrFailure() {
        String ok = "{\"code\":200,\"msg\":\"ok\",\"obj\":{\"id\":7}}";
        Recorder success = answer(ok);
        assertTrue(success.succeeded);
        assertEquals(ok, success.text);

        Recorder expired = answer("{\"code\":106,\"msg\":\"token\"}");
        assertEquals(Integer.valueOf(106), expired.code);
        assertEquals("登陆过期请重新登录", expired.text);

        Recorder serverError = answer("{\"code\":502,\"msg\":\"boom\"}");
        assertEquals(Integer.valueOf(502), serverError.code);
        assertEquals("服务器出错啦，请稍后再试", serverError.text);

        Recorder business = answer("{\"code\":3001,\"msg\":\"您已拉黑该用户\"}");
        assertEquals(Integer.valueOf(3001), business.code);
        assertEquals("您已拉黑该用户", business.text);

        // Without a msg the failure callback runs.
        Recorder noMsg = answer("{\"code\":200}");
        assertEquals(Integer.valueOf(-1), noMsg.code);
        assertEquals("服务器出错啦，请稍后再试", noMsg.text);
    }

    @Test
    public void transportFailureIs2019AndCancelsEveryRequest() {
        final boolean[] cancelled = new boolean[1];
        ApiHttpClient.setHttpClient(new AsyncHttpClient() {
            @Override
            public void cancelAllRequests(boolean mayInterruptIfRunning) {
                cancelled[0] = mayInterruptIfRunning;
            }
        }, (Application) RuntimeEnvironment.getApplication());

        Recorder recorder = new Recorder();
        recorder.onFailure(500, new Header[0], new byte[0], new RuntimeException("reset"));

        assertTrue(cancelled[0]);
        assertEquals(Integer.valueOf(2019), recorder.code);
        assertEquals("服务器出错啦，请稍后再试", recorder.text);
    }
}
