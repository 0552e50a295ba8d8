// Stand-in for the Aliyun short-video SDK's camera choice (com.aliyun.svideo.sdk.external.struct.recorder.CameraType),
// which no registry serves. The type numbers are android.hardware.Camera's facing values.
package com.aliyun.svideo.sdk.external.struct.recorder;

public enum CameraType {
    BACK(0),
    FRONT(1);

    private final int type;

    CameraType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
