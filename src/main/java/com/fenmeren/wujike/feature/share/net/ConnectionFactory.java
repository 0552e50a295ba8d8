package com.fenmeren.wujike.feature.share.net;

import android.content.Context;

import com.fenmeren.wujike.feature.share.error.ShareException;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Opens the HttpURLConnection that HttpHelper sends its requests through.
 */
class ConnectionFactory {

    static HttpURLConnection openConnection(String url, Context context) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setUseCaches(false);
            return conn;
        } catch (IOException e) {
            throw new ShareException(e);
        }
    }
}
