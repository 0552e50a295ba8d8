// Stand-in for the Aliyun short-video SDK's editor interface (com.aliyun.qupai.editor.AliyunIEditor), which no
// registry serves. See impl.AliyunEditor for what the stand-in does. Times are in microseconds.
package com.aliyun.qupai.editor;

import android.content.Context;
import android.view.SurfaceView;

import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoParam;
import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;
import com.aliyun.svideo.sdk.external.struct.effect.EffectBean;

public interface AliyunIEditor {

    int init(SurfaceView view, Context context);

    void setDisplayView(SurfaceView view);

    void setDisplayMode(VideoDisplayMode mode);

    void setVolume(int volume);

    void setFillBackgroundColor(int color);

    void play();

    void pause();

    void resume();

    void replay();

    void stop();

    void seek(long time);

    boolean isPlaying();

    long getDuration();

    int getVideoWidth();

    int getVideoHeight();

    void applyFilter(EffectBean effect);

    void clearAllAnimationFilter();

    void saveEffectToLocal();

    void compose(AliyunVideoParam param, String outputPath, AliyunIComposeCallBack callback);

    void cancelCompose();

    void onDestroy();
}
