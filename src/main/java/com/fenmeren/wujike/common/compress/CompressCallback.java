package com.fenmeren.wujike.common.compress;

import java.io.File;

/**
 * Progress of an ImageCompressor run, on the main thread: onStart once, then onSuccess for each
 * image in order, or onError once when an image fails (the run stops there). onComplete and
 * onFailure are the same two events under the other names some screens use.
 */
public interface CompressCallback {

    default void onStart() {
    }

    default void onSuccess(File file) {
        onComplete(file);
    }

    default void onError(Throwable e) {
        onFailure(e);
    }

    default void onComplete(File file) {
    }

    default void onFailure(Throwable e) {
    }
}
