package com.fenmeren.wujike.feature.update;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.fenmeren.wujike.app.update.UpdateDialogStyle;
import com.fenmeren.wujike.feature.update.callback.UpdateCallback;
import com.fenmeren.wujike.feature.update.callback.UpdateListener;
import com.fenmeren.wujike.feature.update.config.DialogStyle;
import com.fenmeren.wujike.feature.update.config.UpdateDownloader;
import com.fenmeren.wujike.feature.update.config.UpdateParams;
import com.fenmeren.wujike.feature.update.service.UpdateService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J70: the update check opens one dialog at a time; a confirmed update is downloaded and installed. */
@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {

    private final List<String> events = new ArrayList<>();
    private String answer;
    private UpdateListener dialogListener;
    private UpdateManager manager;

    @Before
    public void setUp() {
        manager = UpdateManager.getInstance(RuntimeEnvironment.getApplication())
                .setResourceProvider(new UpdateDownloader() {
                    @Override
                    public void executeUpdate(@NonNull String url, @NonNull Map<String, String> requestParams, @NonNull ErrorCallback callback) {
                        events.add("request " + url + " " + requestParams);
                        callback.onError(answer);
                    }

                    @Override
                    public void executeDownload(@NonNull String url, @NonNull String path, @NonNull String apkName, @NonNull DownloadCallback callback) {
                        events.add("download " + url + " " + apkName);
                        File apk = new File(path, apkName);
                        apk.getParentFile().mkdirs();
                        try (FileOutputStream out = new FileOutputStream(apk)) {
                            out.write(new byte[]{'P', 'K'});
                        } catch (IOException e) {
                            callback.onFailure(e.getMessage());
                            return;
                        }
                        callback.onProgress(50);
                        callback.onSuccess(apk);
                    }
                })
                .setDataProvider(new UpdateParams() {
                    @Override
                    public String loadUpdateUrl() {
                        return "http://127.0.0.1/v2/version/check-version";
                    }

                    @Override
                    public Map<String, String> loadParams() {
                        return Collections.singletonMap("versionCode", "3");
                    }
                })
                .setDialogStyle(new UpdateDialogStyle());
    }

    private final UpdateCallback callback = new UpdateCallback() {
        @Override
        public void showDialog(DialogStyle style, UpdateListener listener, UpdateInfo updateInfo) {
            dialogListener = listener;
            events.add("dialog " + updateInfo.getNewVersion());
        }

        @Override
        public void onNoUpdate() {
            events.add("no update");
        }

        @Override
        public UpdateInfo parseResponse(String response) {
            UpdateInfo info = new UpdateInfo();
            info.setUpdate(!response.equals("3"));
            info.setNewVersion(response);
            info.setApkFileUrl("http://127.0.0.1/app-" + response + ".apk");
            return info;
        }
    };

    @Test
    public void oneDialogAtATimeAndAConfirmedUpdateIsInstalled() {
        // one test: the manager is a singleton that keeps the first application context
        Application app = RuntimeEnvironment.getApplication();
        UpdateService service = Robolectric.setupService(UpdateService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UpdateService.class), service.onBind(null));

        answer = "3";
        manager.checkUpdate(callback);
        answer = "4";
        manager.checkUpdate(callback);
        // a second check while the dialog is up sends nothing
        manager.checkUpdate(callback);
        UpdateInfo info = new UpdateInfo();
        info.setNewVersion("4");
        info.setApkFileUrl("http://127.0.0.1/app-4.apk");
        dialogListener.onConfirm(info);
        shadowOf(Looper.getMainLooper()).idle();

        String request = "request http://127.0.0.1/v2/version/check-version {versionCode=3}";
        assertEquals(Arrays.asList(request, "no update", request, "dialog 4"), events.subList(0, 4));
        assertTrue(events.get(4).startsWith("download http://127.0.0.1/app-4.apk "));
        assertEquals(5, events.size());
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.fenmeren.wujike.provider", install.getData().getAuthority());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
    }
}
