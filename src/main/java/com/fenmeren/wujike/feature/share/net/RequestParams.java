/*
 * Collects request parameters in insertion order and joins them into a URL-encoded string.
 * HttpHelper uses that string both as a GET query and as a request body.
 */
package com.fenmeren.wujike.feature.share.net;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;

/**
 * Util: 封装请求参数
 */
public class RequestParams {

    // 有序的map
    private LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();

    /**
     * Putting an existing key replaces its value but keeps its original position, as LinkedHashMap
     * does.
     */
    public void put(String key, String val) {
        params.put(key, val);
    }

    /**
     * 将所有的请求参数拼接在一起
     */
    public String toQueryString() {
        StringBuilder sb = new StringBuilder();
        // 标识是否是第一个参数，参数连接的时候第一个参数不需要&
        boolean first = true;

        for (String key : params.keySet()) {
            if (first) {
                first = false;
            } else {
                sb.append("&");
            }

            Object obj = params.get(key);
            if (obj instanceof String) {
                String val = (String) obj;
                if (!TextUtils.isEmpty(val)) {
                    try {
                        // Key and value are encoded as UTF-8 form data, e.g. put("q","a b") then
                        // put("n","1") gives "q=a+b&n=1".
                        sb.append(URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode(val, "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return sb.toString();
    }
}
