// Stand-in for the Aliyun short-video SDK's recorder interface (com.aliyun.recorder.supply.AliyunIRecorder), which no
// registry serves. See AliyunRecorderCreator.
package com.aliyun.recorder.supply;

import android.view.SurfaceView;

import com.aliyun.svideo.sdk.external.struct.common.VideoQuality;
import com.aliyun.svideo.sdk.external.struct.recorder.CameraType;
import com.aliyun.svideo.sdk.external.struct.recorder.FlashType;
import com.aliyun.svideo.sdk.external.struct.recorder.MediaInfo;
import com.qu.preview.callback.OnFrameCallBack;

public interface AliyunIRecorder {

    void setDisplayView(SurfaceView view);

    void setOnFrameCallback(OnFrameCallBack callback);

    void setRecordCallback(RecordCallback callback);

    AliyunIClipManager getClipManager();

    int getCameraCount();

    void setCamera(CameraType type);

    /** Returns the type number of the camera now in use. */
    int switchCamera();

    void setLight(FlashType type);

    void setFocusMode(int mode);

    void setFocus(float x, float y);

    void setBeautyStatus(boolean on);

    void setBeautyLevel(int level);

    void setGop(int gop);

    void setVideoBitrate(int bitrate);

    void setVideoQuality(VideoQuality quality);

    void setMute(boolean mute);

    void setMediaInfo(MediaInfo info);

    void setRotation(int rotation);

    void setOutputPath(String path);

    void startPreview();

    void stopPreview();

    void startRecording();

    void stopRecording();

    void cancelRecording();

    /** Joins the parts into the output path, then calls onFinish. */
    void finishRecording();

    void destroy();
}
