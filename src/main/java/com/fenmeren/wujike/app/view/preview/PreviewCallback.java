package com.fenmeren.wujike.app.view.preview;

/**
 * Told when a full-screen picture preview opens and closes.
 */
public interface PreviewCallback {

    void onShow();

    void onDismiss();
}
