package com.fenmeren.wujike.app.view.preview;

/**
 * A PreviewCallback under the name some screens use.
 */
public interface PreviewVisibilityListener extends PreviewCallback {
}
