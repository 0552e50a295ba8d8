/*
 * Shows an APK download in one status-bar notification. showDownloadStart resets state and posts
 * it, and updateProgress redraws the bar. Then either showInstallPrompt replaces it with a
 * tap-to-install notification, or showDownloadFailed replaces it with an error. Every builder
 * comes fresh from createNotificationBuilder, which reads updateInfo, so showDownloadStart must
 * run first. The finished and failed flags stop later progress calls from overwriting the final
 * notification. cancelNotification removes everything and drops the manager, after which the
 * notifier cannot post again.
 */
package com.fenmeren.wujike.feature.update.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;

import com.fenmeren.wujike.feature.update.R;
import com.fenmeren.wujike.feature.update.UpdateInfo;

import java.io.File;

/**
 * 提供通知栏显示
 */

public class DownloadNotifier {

    private Context context;

    private NotificationManager notificationManager;
    private NotificationCompat.Builder builder;
    /**
     * The id is fixed, so each notify replaces the single notification instead of stacking new
     * ones.
     */
    private final int notificationId = 1;
    private UpdateInfo updateInfo;
    private int lastProgress = 0;
    /**
     * Progress is read as a percentage, matching the "%" sub-text.
     */
    private int maxProgress = 100;
    private boolean finished;
    private boolean failed;

    public DownloadNotifier(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void showDownloadStart(UpdateInfo updateInfo) {
        this.updateInfo = updateInfo;
        this.failed = false;
        this.finished = false;
        this.lastProgress = 0;
        builder = createNotificationBuilder();
        notificationManager.notify(notificationId, builder.build());
    }

    public void updateProgress(int progress) {
        // Skips any value that is not at least 1 above the last one shown, which limits redraws;
        // after 40, for example, a 40 or 39 is ignored and 41 is posted.
        if (progress - lastProgress < 1) return;
        //如果下载失败或者已经下载完成，不再刷新进度
        if (failed || finished) return;
        // Tapping the notification does nothing while the download is running.
        builder.setContentIntent(null);
        builder.setSubText(progress + "%");
        builder.setProgress(maxProgress, progress, false);
        notificationManager.notify(notificationId, builder.build());
        lastProgress = progress;
    }

    public void showInstallPrompt(String path) {
        File apkFile = new File(path);
        // If the file is missing, nothing changes and finished stays false, so progress updates
        // still go through.
        if (!apkFile.exists()) {
            return;
        }
        this.finished = true;
        Intent notificationIntent = new Intent(Intent.ACTION_VIEW);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri fileUri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fileUri = FileProvider.getUriForFile(context, "com.fenmeren.wujike.provider", apkFile);
            notificationIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            fileUri = Uri.fromFile(apkFile);
        }
        notificationIntent.setDataAndType(fileUri, "application/vnd.android.package-archive");
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
        //第一步 得到Builder
        builder = createNotificationBuilder();
        //第二步 设置参数
        builder.setContentIntent(pendingIntent);
        // Uses the launcher icon stored in updateInfo, and falls back to the bundled success icon
        // when that value is 0.
        int icon = updateInfo.getLauncher() != 0 ? updateInfo.getLauncher() : R.mipmap.ic_feature_notification_success;
        builder.setSmallIcon(icon);
        builder.setContentTitle(getAppName());
        builder.setContentText(context.getString(R.string.feature_update_download_finish, updateInfo.getNewVersion()));
        //第三步 通知更新
        //取消之前的通知
        notificationManager.cancelAll();
        notificationManager.notify(notificationId, builder.build());
    }

    public void showDownloadFailed() {
        this.finished = false;
        this.failed = true;
        builder = createNotificationBuilder();
        //设置属性
        builder.setSmallIcon(R.mipmap.ic_feature_notification_error);
        builder.setContentText(context.getString(R.string.feature_update_download_fail));
        // Keeps the bar at the last posted percentage so the user sees where the download stopped;
        // updateProgress refuses further values once failed is set.
        builder.setProgress(maxProgress, lastProgress, false);
        notificationManager.notify(notificationId, builder.build());
    }

    private NotificationCompat.Builder createNotificationBuilder() {
        // From Android O a builder needs a registered channel. The same id "0" is registered on
        // every call, and re-creating an existing channel does not add a second one.
        String channelId = "0";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //第一步，创建NotificationChannel
            NotificationChannel notificationChannel = new NotificationChannel(channelId, "ALLEN_NOTIFICATION", NotificationManager.IMPORTANCE_LOW);
            notificationChannel.enableLights(false);//LED显示
            notificationChannel.enableVibration(false);//震动
            notificationChannel.setLightColor(Color.RED);//指示灯颜色
            //第二步，注册NotificationChannel
            notificationManager.createNotificationChannel(notificationChannel);
        }
        //建立一个用来建立Notification的Builder
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        //设置Builder
        builder.setAutoCancel(true);//当用户点击通知后自动清除通知
        builder.setSmallIcon(R.mipmap.ic_feature_notification_download);
        // Reads updateInfo, which stays null until showDownloadStart has run.
        builder.setContentTitle(getAppName() + " 最新版本" + updateInfo.getNewVersion());
        return builder;
    }

    public void cancelNotification() {
        builder = null;
        if (notificationManager != null) {
            notificationManager.cancelAll();
            notificationManager = null;
        }
    }

    /**
     * 获取应用名称。
     *
     * @return 当获取失败时，返回空字符串。
     */
    private String getAppName() {
        PackageInfo packageInfo = getAppPackageInfo();
        if (packageInfo != null) {
            String name = packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
            return name;
        }
        return "";
    }

    /**
     * 获取当前应用的包信息。
     *
     * @return 当获取失败时，返回为 NULL。
     */
    private PackageInfo getAppPackageInfo() {
        PackageInfo packageInfo = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            // Flag 0 requests no extra fields; only applicationInfo is read from the result.
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageInfo;
    }

}
