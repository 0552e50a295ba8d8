// Stand-in for the Aliyun short-video SDK's crop callback (com.aliyun.crop.supply.CropCallback), which no registry
// serves. The crop stand-in calls it on the main thread.
package com.aliyun.crop.supply;

public interface CropCallback {

    void onProgress(int percent);

    void onError(int code);

    void onComplete(long duration);

    void onCancelComplete();
}
