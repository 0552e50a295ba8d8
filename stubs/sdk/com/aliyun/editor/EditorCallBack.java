// Stand-in for the Aliyun short-video SDK's editor callback (com.aliyun.editor.EditorCallBack), which no registry
// serves. The editor stand-in calls it on its playback thread; times are in microseconds.
package com.aliyun.editor;

public interface EditorCallBack {

    void onEnd(int state);

    void onError(int errorCode);

    void onDataReady();

    void onPlayProgress(long currentPlayTime, long currentStreamPlayTime);

    int onTextureRender(int srcTextureID, int width, int height);

    int onCustomRender(int srcTextureID, int width, int height);
}
