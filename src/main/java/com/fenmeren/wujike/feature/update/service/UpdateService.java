package com.fenmeren.wujike.feature.update.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;

import com.fenmeren.wujike.feature.update.UpdateInfo;
import com.fenmeren.wujike.feature.update.config.UpdateDownloader;
import com.fenmeren.wujike.feature.update.notification.DownloadNotifier;

import java.io.File;

/**
 * <p> 描述：后台下载服务
 */
public class UpdateService extends Service {

    public static boolean isDownloading = false;

    private DownloadNotifier downloader;
    private UpdateBinder binder = new UpdateBinder();

    public class UpdateBinder extends Binder {

        public void download(UpdateInfo info, UpdateDownloader updater) {
            startDownload(info, updater);
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (downloader != null) {
            downloader.cancelNotification();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (downloader == null) {
            downloader = new DownloadNotifier(getApplicationContext());
        }
    }

    /**
     * 下载APK
     *
     * @param info    更新信息
     * @param updater 外部传入的下载器
     */
    private void startDownload(UpdateInfo info, UpdateDownloader updater) {
        String apkName = getAppName() + info.getNewVersion() + ".apk";
        if (downloader != null) {
            downloader.showDownloadStart(info);
        }
        isDownloading = true;

        updater.executeDownload(info.getApkFileUrl(), getApkDirectory(), apkName, new UpdateDownloader.DownloadCallback() {

            @Override
            public void onProgress(int progress) {
                downloader.updateProgress(progress);
            }

            @Override
            public void onFailure(String message) {
                downloader.showDownloadFailed();
                finishUpdate();
            }

            @Override
            public void onSuccess(File file) {
                downloader.showInstallPrompt(file.getAbsolutePath());
                installApk(file.getAbsolutePath());
                finishUpdate();
            }
        });
    }

    private void finishUpdate() {
        stopSelf();
        isDownloading = false;
    }

    /**
     * 安装APK
     *
     * @param filePath APK文件路径
     */
    private void installApk(String filePath) {
        Uri fileUri;
        File apkFile = new File(filePath);
        if (apkFile.exists()) {
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                fileUri = FileProvider.getUriForFile(getApplicationContext(), "com.fenmeren.wujike.provider", apkFile);
                install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                fileUri = Uri.fromFile(apkFile);
            }
            install.setDataAndType(fileUri, "application/vnd.android.package-archive");
            getApplicationContext().startActivity(install);
        }
    }

    /**
     * 获取应用更新文件原始存放目录
     *
     * @return 存放目录
     */
    private String getApkDirectory() {
        return getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + File.separator + "apk" + File.separator;
    }

    /**
     * 获取应用名
     *
     * @return 应用名
     */
    private String getAppName() {
        PackageInfo packageInfo = getAppPackageInfo();
        if (packageInfo != null) {
            return packageInfo.applicationInfo.loadLabel(getPackageManager()).toString();
        }
        return "";
    }

    /**
     * 获取应用包信息
     *
     * @return 应用包信息
     */
    private PackageInfo getAppPackageInfo() {
        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageInfo;
    }

    /**
     * 客户端绑定service
     *
     * @param context    上下文
     * @param connection 绑定监听
     */
    public static void bindUpdateService(Context context, ServiceConnection connection) {
        Intent intent = new Intent(context, UpdateService.class);
        context.startService(intent);
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }
}
