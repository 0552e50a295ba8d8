// Stand-in for the Aliyun short-video SDK's camera frame callback (com.qu.preview.callback.OnFrameCallBack), which no
// registry serves. The recorder stand-in has no camera and sends no frames.
package com.qu.preview.callback;

import android.hardware.Camera;

import java.util.List;

public interface OnFrameCallBack {

    void onFrameBack(byte[] data, int width, int height, Camera.CameraInfo info);

    Camera.Size onChoosePreviewSize(List<Camera.Size> supportedPreviewSizes, Camera.Size preferredPreviewSizeForVideo);

    void openFailed();
}
