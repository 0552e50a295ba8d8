// Stand-in for the Aliyun short-video SDK's crop (com.aliyun.crop.AliyunCropCreator), which no registry serves. The
// SDK's transcoder is not rebuilt: a crop writes, on its own thread, an MP4 file of the chosen range's length with the
// input's size and rotation and no frames (Mp4File, as the recorder stand-in writes its parts), and reports progress,
// completion (with the range's length), failure or cancellation through the CropCallback on the main thread.
package com.aliyun.crop;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.aliyun.common.media.AliyunMediaExtractor;
import com.aliyun.common.media.Mp4File;
import com.aliyun.crop.struct.CropParam;
import com.aliyun.crop.supply.AliyunICrop;
import com.aliyun.crop.supply.CropCallback;

import java.io.IOException;

public class AliyunCropCreator {

    public static AliyunICrop createCropInstance(Context context) {
        return new AliyunICrop() {
            private final Handler mainHandler = new Handler(Looper.getMainLooper());
            private CropCallback callback;
            private CropParam param;
            private volatile boolean cancelled;

            @Override
            public void setCropCallback(CropCallback callback) {
                this.callback = callback;
            }

            @Override
            public void setCropParam(CropParam param) {
                this.param = param;
            }

            @Override
            public int startCrop() {
                cancelled = false;
                final CropParam crop = param;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            AliyunMediaExtractor source = new AliyunMediaExtractor();
                            source.setDataSource(crop.getInputPath());
                            if (source.getVideoDuration() == 0) {
                                throw new IOException("not a video: " + crop.getInputPath());
                            }
                            if (cancelled) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onCancelComplete();
                                    }
                                });
                            } else {
                                Mp4File.write(crop.getOutputPath(), source.getVideoWidth(), source.getVideoHeight(),
                                        source.getVideoRotation(), (crop.getEndTime() - crop.getStartTime()) / 1000);
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onProgress(100);
                                        callback.onComplete(crop.getEndTime() - crop.getStartTime());
                                    }
                                });
                            }
                        } catch (IOException e) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(-1);
                                }
                            });
                        }
                    }
                }, "AliyunCrop").start();
                return 0;
            }

            @Override
            public void cancel() {
                cancelled = true;
            }

            @Override
            public void dispose() {
                cancelled = true;
            }
        };
    }
}
