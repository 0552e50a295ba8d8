/*
 * Callback that reports only whether an image load succeeded or failed.
 */
package com.fenmeren.wujike.common.image.callback;

public interface ImageCallback {
    void onSuccess();
    void onFailure();
}
