/*
 * Keeps one shared static AsyncHttpClient and a base URL template for every API call. init reads
 * the server URL from Setting and appends %s to it. It then builds an ApiAsyncHttpClient with
 * timeouts and a persistent cookie store, and hands it to setHttpClient, which adds the default
 * headers. Each get, post, put and delete helper resolves its path through getAbsoluteApiUrl,
 * sends through CLIENT and logs the call. Each request this client creates runs as a
 * CheckNetAsyncHttpRequest, which cancels the request after one second when there is no
 * connection. destroyAndRestore clears cookies and rebuilds everything from init.
 */
package com.fenmeren.wujike.api.client;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.fenmeren.wujike.api.utils.TDevice;
import com.fenmeren.wujike.api.utils.TVTLog;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.client.CookieStore;
import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.cookie.Cookie;
import cz.msebera.android.httpclient.impl.client.AbstractHttpClient;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.HttpContext;

import java.util.Locale;

public class ApiHttpClient {
    /**
     * Holds no %s until init replaces it, so a path formatted into this starting value is not
     * added to it.
     */
    private static String API_URL = "https://api.dancevideo.example/";
    /**
     * Null until init or setHttpClient runs; each request helper dereferences it directly.
     */
    private static AsyncHttpClient CLIENT;

    private ApiHttpClient() {
    }

    public static void init(Application app)
    {
        // If the stored URL is B, the template becomes B%s, so path p resolves to B followed
        // directly by p. No slash is inserted, so B must end in one.
        API_URL = Setting.getServerUrl(app) + "%s";
        TVTLog.error(API_URL);
        AsyncHttpClient httpClient = new ApiAsyncHttpClient();
        // Values are in milliseconds: 5 seconds to connect and 7 seconds to wait for the response.
        httpClient.setConnectTimeout(5000);
        httpClient.setResponseTimeout(7000);

        // PersistentCookieStore keeps cookies on the device, so session cookies survive an app
        // restart.
        httpClient.setCookieStore(new PersistentCookieStore(app));
        setHttpClient(httpClient, app);
    }

    public static AsyncHttpClient getHttpClient()
    {
        return CLIENT;
    }

    public static void delete(String url, AsyncHttpResponseHandler handler)
    {
        CLIENT.delete(getAbsoluteApiUrl(url), handler);
        log("DELETE " + url);
    }

    public static void get(String url, AsyncHttpResponseHandler handler)
    {
        CLIENT.get(getAbsoluteApiUrl(url), handler);
        log("GET " + url);
    }

    public static void get(String url, RequestParams params, AsyncHttpResponseHandler handler)
    {
        CLIENT.get(getAbsoluteApiUrl(url), params, handler);
        // The params are logged through their toString, which prints the form fields.
        log("GET " + url + "?" + params);
    }

    public static String getAbsoluteApiUrl(String suburl) {
        String url = "";
        // URLs that already start with http: or https: pass through unchanged; anything else is
        // treated as a path under the template.
        if (!suburl.startsWith("http:") && !suburl.startsWith("https:"))
            url = String.format(API_URL, suburl);
        else
            url = suburl;
        log("request:" + url);
        return url;
    }

    /**
     * Skips getAbsoluteApiUrl, so url must already be absolute.
     */
    public static void getDirect(String url, AsyncHttpResponseHandler handler)
    {
        CLIENT.get(url, handler);
        log("GET " + url);
    }

    public static void log(String message)
    {
        TVTLog.error(message);
    }

    public static void post(String url, AsyncHttpResponseHandler handler)
    {
        CLIENT.post(getAbsoluteApiUrl(url), handler);
        log("POST " + url);
    }

    public static void post(String url, RequestParams params, AsyncHttpResponseHandler handler)
    {
        CLIENT.post(getAbsoluteApiUrl(url), params, handler);
        log("POST " + url + "?" + params);
    }

    public static void put(String url, AsyncHttpResponseHandler handler)
    {
        CLIENT.put(getAbsoluteApiUrl(url), handler);
        log("PUT " + url);
    }

    public static void put(String url, RequestParams params, AsyncHttpResponseHandler handler)
    {
        CLIENT.put(getAbsoluteApiUrl(url), params, handler);
        log("PUT " + url + "?" + params);
    }

    public static void setHttpClient(AsyncHttpClient client, Application app)
    {
        CLIENT = client;
        CLIENT.addHeader("Accept-Language", Locale.getDefault().toString());
        // The Host header takes the authority of the stored server URL, meaning the host plus any
        // port.
        CLIENT.addHeader("Host", Uri.parse(Setting.getServerUrl(app)).getAuthority());
        CLIENT.addHeader("Connection", "Keep-Alive");
        CLIENT.addHeader("Device", "Android");
        // Allows redirect chains that revisit the same URL instead of failing them.
        CLIENT.getHttpClient().getParams().setParameter("http.protocol.allow-circular-redirects", true);
        // The Cookie header is built from the store once, at setup, so cookies added later are not
        // reflected in this header value.
        CLIENT.addHeader("Cookie", getClientCookie(CLIENT));
    }

    public static void setCookieHeader(String cookie)
    {
        // A null or empty cookie leaves the headers untouched, though the call is still logged.
        if (!TextUtils.isEmpty(cookie))
            CLIENT.addHeader("Cookie", cookie);
        log("setCookieHeader");
    }

    public static void destroyAndRestore(Application app)
    {
        // Cookies are cleared before CLIENT is nulled, because cleanCookie does nothing while
        // CLIENT is null.
        cleanCookie();
        CLIENT = null;
        init(app);
    }

    public static void cleanCookie() {
        if (CLIENT != null) {
            // setCookieStore puts the store into the client's HttpContext under this attribute,
            // which is why it is read back from there.
            CookieStore cookieStore = (CookieStore)CLIENT.getHttpContext().getAttribute("http.cookie-store");
            if (cookieStore != null) {
                cookieStore.clear();
            }
            // Drops the Cookie header that setHttpClient added from the old store.
            CLIENT.removeHeader("Cookie");
        }
        log("cleanCookie");
    }

    private static String getClientCookie(AsyncHttpClient client) {
        String cookie = "";
        if (client != null) {
            CookieStore cookieStore = (CookieStore)client.getHttpContext().getAttribute("http.cookie-store");
            // Each cookie becomes name=value followed by a semicolon, for example a=1;b=2; with a
            // trailing semicolon.
            if ((cookieStore != null) && (cookieStore.getCookies() != null) && (cookieStore.getCookies().size() > 0)) {
                for (Cookie storedCookie : cookieStore.getCookies()) {
                    cookie += new StringBuilder().append(storedCookie.getName()).append("=").append(storedCookie.getValue()).append(";").toString();
                }
            }
        }
        log("getClientCookie");
        return cookie;
    }

    public static String getCookie(Header[] headers) {
        // Prefers the client's stored cookies. Only when they give an empty string does it fall
        // back to the Set-Cookie values in headers.
        String cookie = getClientCookie(getHttpClient());
        if (TextUtils.isEmpty(cookie)) {
            cookie = "";
            if (headers != null) {
                for (Header header : headers)
                {
                    String name = header.getName();
                    String value = header.getValue();
                    if (name.contains("Set-Cookie")) {
                        cookie += new StringBuilder().append(value).append(";").toString();
                    }
                }
                // Removes the final semicolon, so headers a=1 and b=2 yield a=1;b=2, unlike the
                // store-built string, which keeps the trailing one.
                if (cookie.length() > 0) {
                    cookie = cookie.substring(0, cookie.length() - 1);
                }
            }
        }
        log("getCookie");
        return cookie;
    }

    static class CheckNetAsyncHttpRequest extends AsyncHttpRequest
    {
        public CheckNetAsyncHttpRequest(AbstractHttpClient client, HttpContext context, HttpUriRequest httpRequest, ResponseHandlerInterface responseHandler)
        {
            super(client, context, httpRequest, responseHandler);
        }

        @Override
        public void run()
        {
            // without network, cancel the request after one second
            if (!TDevice.hasInternet()) {
                // A separate thread waits one second and then calls cancel(true), while super.run
                // starts the request at once on the current thread. An offline request therefore
                // gets up to a second before it is cancelled.
                new Thread() {
                @Override
                public void run() {
                    try {
                        SystemClock.sleep(1000L);
                        cancel(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
                    .start();
            }
            super.run();
        }
    }

    static class ApiAsyncHttpClient extends AsyncHttpClient {
        @Override
        protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler, Context context) {
            // Only client, context, request and handler are passed on; contentType and context
            // (the Android Context) are not used by the wrapper.
            return new ApiHttpClient.CheckNetAsyncHttpRequest(client, httpContext, uriRequest, responseHandler);
        }
    }
}
