/*
 * Pairs a recorder parameter object with an integer progress value for video recording, through
 * plain getters and setters that do no checking.
 */
package com.fenmeren.wujike.app.bean.video;

import com.fenmeren.wujike.common.db.RecorderParam;

/**
 * 录制视频的时候的包装类
 */
public class VideoUpload {

    private RecorderParam mRecorderParam;

    private int progress;

    public RecorderParam getRecorderParam() {
        return mRecorderParam;
    }

    public void setRecorderParam(RecorderParam mRecorderParam) {
        this.mRecorderParam = mRecorderParam;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

}
