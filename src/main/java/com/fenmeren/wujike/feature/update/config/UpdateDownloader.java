package com.fenmeren.wujike.feature.update.config;

import android.support.annotation.NonNull;

import java.io.File;
import java.io.Serializable;
import java.util.Map;

public interface UpdateDownloader extends Serializable {

    void executeUpdate(@NonNull String url, @NonNull Map<String, String> requestParams, @NonNull ErrorCallback callback);

    void executeDownload(@NonNull String url, @NonNull String path, @NonNull String apkName, @NonNull DownloadCallback callback);

    interface ErrorCallback {

        /**
         * 配置检查更新的url后，返回错误时的回调
         *
         * @param message 错误信息
         */
        void onError(String message);
    }

    interface DownloadCallback {

        /**
         * 下载成功后的回调
         *
         * @param file 下载的APK文件
         */
        void onSuccess(File file);

        /**
         * 下载进度
         *
         * @param progress 0-100
         */
        void onProgress(int progress);

        /**
         * 下载失败后的回调
         *
         * @param message 错误信息
         */
        void onFailure(String message);
    }
}
