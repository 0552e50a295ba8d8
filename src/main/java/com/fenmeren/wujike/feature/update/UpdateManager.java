/*
 * Process-wide singleton that runs an update check. checkUpdate asks the UpdateDownloader to fetch
 * the update URL and params from UpdateParams, hands the returned text to the caller's
 * UpdateCallback for parsing, and has the callback show a dialog styled by the DialogStyle when an
 * update exists. The dialog answers through this class's UpdateListener methods; confirming binds
 * UpdateService and starts the download there with the same downloader. The three providers must
 * be set through the chained setters before checkUpdate, and dialogShowing is kept across calls so
 * a second dialog cannot open while one is up.
 */
package com.fenmeren.wujike.feature.update;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.fenmeren.wujike.feature.update.callback.UpdateCallback;
import com.fenmeren.wujike.feature.update.callback.UpdateListener;
import com.fenmeren.wujike.feature.update.config.DialogStyle;
import com.fenmeren.wujike.feature.update.config.UpdateDownloader;
import com.fenmeren.wujike.feature.update.config.UpdateParams;
import com.fenmeren.wujike.feature.update.service.UpdateService;

/**
 * 更新管理类
 */
public class UpdateManager implements UpdateListener {

    /**
     * Holds the application context, so the singleton never keeps an Activity alive.
     */
    private Context appContext;
    private UpdateParams dataProvider;
    private DialogStyle httpProvider;
    private UpdateDownloader resourceProvider;
    /**
     * Marked volatile so the double-checked locking in getInstance hands other threads a fully
     * built instance.
     */
    private static volatile UpdateManager instance;
    /**
     * True from showing the dialog until onConfirm or onDismiss; while it is true, new checks
     * return without any callback.
     */
    private boolean dialogShowing;

    private UpdateManager(Context context) {
        this.appContext = context.getApplicationContext();
    }

    @NonNull
    public static UpdateManager getInstance(@NonNull Context context) {
        // Only the first caller's context is used; contexts passed on later calls are ignored.
        if (instance == null) {
            synchronized (UpdateManager.class) {
                if (instance == null) {
                    instance = new UpdateManager(context);
                }
            }
        }
        return instance;
    }

    public UpdateManager setDataProvider(UpdateParams dataProvider) {
        this.dataProvider = dataProvider;
        return this;
    }

    public UpdateManager setDialogStyle(DialogStyle httpProvider) {
        this.httpProvider = httpProvider;
        return this;
    }

    public UpdateManager setResourceProvider(UpdateDownloader resourceProvider) {
        this.resourceProvider = resourceProvider;
        return this;
    }

    /**
     * Every provider setter must have been called first, or this throws IllegalArgumentException
     * before any request is made.
     */
    public void checkUpdate(final UpdateCallback callback) {
        //步骤1 检查传递进来的provider
        if (dataProvider == null || httpProvider == null || resourceProvider == null || callback == null) {
            throw new IllegalArgumentException("DataProvider == null || HttpProvider == null || ResourceProvider == null || UpdateCallback ==null ");
        }
        executeDownload(callback);
    }

    private void executeDownload(final UpdateCallback callback) {
        if (callback != null) {

            //当前一个更新弹窗已经显示时，不再弹出下一个
            if (dialogShowing) {
                Log.i("devuser", "-------executeDownload--------isDisplayDialog------");
                return;
            }

            // A running download reports onFailure, unlike an open dialog, which returns without
            // notifying the callback.
            if (UpdateService.isDownloading) {
                callback.onFailure();
                Log.i("devuser", "-------executeDownload--------isDownloading------");
                return;
            }

            // The string passed to onError is treated as the server response and parsed; a null or
            // empty string ends the check with no callback.
            resourceProvider.executeUpdate(dataProvider.loadUpdateUrl(), dataProvider.loadParams(), new UpdateDownloader.ErrorCallback() {
                @Override
                public void onError(String error) {
                    if (!TextUtils.isEmpty(error)) {
                        handleUpdateResponse(error, callback);
                    }
                }
            });
        }
    }

    /**
     * A null UpdateInfo from parseResponse ends the check silently. Any exception from parsing or
     * showing the dialog is printed, is not passed to the callback, and leaves dialogShowing
     * unchanged.
     */
    private void handleUpdateResponse(String result, UpdateCallback callback) {
        try {
            UpdateInfo updateInfo = callback.parseResponse(result);
            if (updateInfo != null) {
                //判断是否需要更新
                if (updateInfo.isUpdate()) {
                    // the style's launcher icon marks the notification of the finished download
                    updateInfo.setLauncher(httpProvider.launcherIcon());
                    callback.showDialog(httpProvider, this, updateInfo);
                    //打开弹窗
                    dialogShowing = true;
                } else {
                    callback.onNoUpdate();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfirm(final UpdateInfo info) {
        // Cleared before binding so a new check can run. The download starts only once the service
        // connects, using the same resourceProvider.
        dialogShowing = false;
        UpdateService.bindUpdateService(appContext.getApplicationContext(), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                ((UpdateService.UpdateBinder) iBinder).download(info, resourceProvider);//开始下载！
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {

            }
        });
    }

    @Override
    public void onDismiss() {
        dialogShowing = false;
    }
}
