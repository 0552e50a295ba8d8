// Stand-in for the Aliyun short-video SDK's recorder callback (com.aliyun.recorder.supply.RecordCallback), which no
// registry serves. onComplete comes on the main thread, the others on the recorder's thread.
package com.aliyun.recorder.supply;

import android.graphics.Bitmap;

public interface RecordCallback {

    void onComplete(boolean validClip, long clipDuration);

    void onFinish(String outputPath);

    void onProgress(long duration);

    void onMaxDuration();

    void onError(int errorCode);

    void onInitReady();

    void onDrawReady();

    void onPictureBack(Bitmap bitmap);

    void onPictureDataBack(byte[] data);
}
