package com.fenmeren.wujike.feature.share.callback;

/**
 * 分享结果监听
 */
public interface ShareResultListener {
    void onShareStart();
    void onComplete();
    /**
     * Cancellation is reported apart from errors and completion.
     */
    void onCancel();
    /**
     * @param throwable 异常信息
     * @param errorCode 错误码
     */
    void onError(Throwable throwable, int errorCode);

}
