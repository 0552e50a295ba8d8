package com.fenmeren.wujike.common.image.glide.http;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The one OkHttp client that Glide loads images with. Headers registered for a URL are sent with
 * every request for that URL.
 */
public class ImageHttpClient {

    private static final Map<String, Map<String, String>> HEADERS = new ConcurrentHashMap<>();
    private static OkHttpClient client;

    private ImageHttpClient() {
    }

    public static void addHeaders(String url, Map<String, String> headers) {
        HEADERS.put(url, headers);
    }

    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request request = chain.request();
                            Map<String, String> headers = HEADERS.get(request.url().toString());
                            if (headers == null) {
                                return chain.proceed(request);
                            }
                            Request.Builder builder = request.newBuilder();
                            for (Map.Entry<String, String> header : headers.entrySet()) {
                                builder.header(header.getKey(), header.getValue());
                            }
                            return chain.proceed(builder.build());
                        }
                    })
                    .build();
        }
        return client;
    }
}
