package com.sina.weibo.sdk.share;

/**
 * Stand-in for the Weibo 4.x SDK's WbShareCallback (not served).
 */
public interface WbShareCallback {
    void onWbShareSuccess();

    void onWbShareCancel();

    void onWbShareFail();
}
