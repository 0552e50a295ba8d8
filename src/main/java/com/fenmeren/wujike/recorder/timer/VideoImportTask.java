package com.fenmeren.wujike.recorder.timer;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.aliyun.crop.AliyunCropCreator;
import com.aliyun.crop.struct.CropParam;
import com.aliyun.crop.supply.AliyunICrop;
import com.aliyun.crop.supply.CropCallback;
import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;
import com.aliyun.svideo.sdk.external.struct.common.VideoQuality;
import com.fenmeren.wujike.recorder.RecorderConfig;
import com.fenmeren.wujike.recorder.model.RecordItem;

/**
 * 导入相册视频：按录制的尺寸转码到给定路径。回调在主线程。
 */
public class VideoImportTask implements CropCallback {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    private RecordItem item;
    private int width;
    private int height;
    private AliyunICrop cropper;
    private Callback callback;

    public void setContext(Context context) {
        this.context = context;
    }

    public void addItem(RecordItem item) {
        this.item = item;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Transcodes the item (its times in milliseconds) to outputPath; on success the item names
     * the new file.
     */
    public void execute(final String outputPath, VideoQuality quality, VideoDisplayMode displayMode) {
        CropParam param = new CropParam();
        param.setInputPath(item.path);
        param.setOutputPath(outputPath);
        param.setOutputWidth(width);
        param.setOutputHeight(height);
        param.setStartTime(item.startTime * 1000L);
        param.setEndTime(item.endTime * 1000L);
        param.setScaleMode(displayMode);
        param.setQuality(quality);
        param.setFrameRate(25);
        param.setGop(5);
        param.setVideoBitrate(0);
        param.setVideoCodec(RecorderConfig.codecs);
        param.setFillColor(Color.BLACK);
        item.path = outputPath;
        cropper = AliyunCropCreator.createCropInstance(context);
        cropper.setCropCallback(this);
        cropper.setCropParam(param);
        final int ret = cropper.startCrop();
        if (ret < 0) {
            // posted, so a callback set right after execute hears it
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onError(ret);
                }
            });
        }
    }

    public void cancel() {
        if (cropper != null) {
            cropper.cancel();
        }
    }

    @Override
    public void onProgress(int percent) {
        if (callback != null) {
            callback.onProgress(percent);
        }
    }

    @Override
    public void onError(int code) {
        cropper.dispose();
        if (callback != null) {
            callback.onError(new IllegalStateException("import failed: " + code), code);
        }
    }

    @Override
    public void onComplete(long duration) {
        cropper.dispose();
        if (callback != null) {
            callback.onSuccess(item);
        }
    }

    @Override
    public void onCancelComplete() {
        cropper.dispose();
        if (callback != null) {
            callback.onCancel();
        }
    }

    public interface Callback {
        void onError(Throwable exception, int errorCode);

        void onProgress(int progress);

        void onSuccess(RecordItem item);

        void onCancel();
    }
}
