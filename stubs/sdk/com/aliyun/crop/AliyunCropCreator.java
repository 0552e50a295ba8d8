// Stand-in for the Aliyun short-video SDK's crop (com.aliyun.crop.AliyunCropCreator), which no registry serves. The
// SDK's transcoder is not rebuilt: a crop copies the input file to the output on its own thread, and reports
// progress, completion (with the chosen range's length), failure or cancellation through the CropCallback on the
// main thread.
package com.aliyun.crop;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.aliyun.common.utils.FileUtils;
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
                            boolean done = FileUtils.copy(crop.getInputPath(), crop.getOutputPath(),
                                    new FileUtils.CopyListener() {
                                        @Override
                                        public boolean isCancelled() {
                                            return cancelled;
                                        }

                                        @Override
                                        public void onProgress(final int percent) {
                                            mainHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    callback.onProgress(percent);
                                                }
                                            });
                                        }
                                    });
                            if (!done) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onCancelComplete();
                                    }
                                });
                            } else {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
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
