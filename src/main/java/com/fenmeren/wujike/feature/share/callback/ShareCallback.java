/*
 * Reports how a third-party operation went: when it starts, a string map of results, an error, or
 * completion.
 */
package com.fenmeren.wujike.feature.share.callback;

import java.util.HashMap;

/**
 * 第三方分享操作的回调
 */
public interface ShareCallback {
    void onStart();
    void onComplete();
    void onError(Throwable throwable);
    void onSuccess(HashMap<String,String> maps);
}
