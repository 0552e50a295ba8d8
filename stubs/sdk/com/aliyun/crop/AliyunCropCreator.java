// Stand-in for the Aliyun short-video SDK's crop (com.aliyun.crop.AliyunCropCreator), which no registry serves. The
// SDK's transcoder is not rebuilt: a crop copies the input file to the output on its own thread, and reports
// progress, completion (with the chosen range's length), failure or cancellation through the CropCallback on the
// main thread.
package com.aliyun.crop;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.aliyun.crop.struct.CropParam;
import com.aliyun.crop.supply.AliyunICrop;
import com.aliyun.crop.supply.CropCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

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
                            InputStream in = new FileInputStream(crop.getInputPath());
                            OutputStream out = new FileOutputStream(crop.getOutputPath());
                            long total = new File(crop.getInputPath()).length();
                            long copied = 0;
                            byte[] buffer = new byte[64 * 1024];
                            int read;
                            try {
                                while (!cancelled && (read = in.read(buffer)) > 0) {
                                    out.write(buffer, 0, read);
                                    copied += read;
                                    final int percent = (int) (copied * 100 / total);
                                    mainHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            callback.onProgress(percent);
                                        }
                                    });
                                }
                            } finally {
                                in.close();
                                out.close();
                            }
                            if (cancelled) {
                                new File(crop.getOutputPath()).delete();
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
