package com.fenmeren.wujike.feature.update;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.fenmeren.wujike.ServerRule;
import com.fenmeren.wujike.api.client.ApiHttpClient;
import com.fenmeren.wujike.api.result.token.Result;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.app.update.UpdateApp;
import com.fenmeren.wujike.app.update.UpdateConfigProvider;
import com.fenmeren.wujike.app.update.UpdateDialogStyle;
import com.fenmeren.wujike.app.update.UpdateExecutor;
import com.fenmeren.wujike.app.update.UpdateResponse;
import com.fenmeren.wujike.common.utils.code.Utils;
import com.fenmeren.wujike.feature.update.callback.UpdateCallback;
import com.fenmeren.wujike.feature.update.callback.UpdateListener;
import com.fenmeren.wujike.feature.update.config.DialogStyle;
import com.fenmeren.wujike.feature.update.service.UpdateService;
import com.google.gson.reflect.TypeToken;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** J70: the check finds the server's newer version, one dialog at a time; a confirmed update is downloaded and installed. */
@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {

    @Rule
    public final ServerRule server = new ServerRule();

    private final List<String> events = new ArrayList<>();
    private UpdateListener dialogListener;
    private UpdateInfo shown;

    private final UpdateCallback callback = new UpdateCallback() {
        @Override
        public void showDialog(DialogStyle style, UpdateListener listener, UpdateInfo updateInfo) {
            dialogListener = listener;
            shown = updateInfo;
            events.add("dialog " + updateInfo.getNewVersion());
        }

        @Override
        public void onNoUpdate() {
            events.add("no update");
        }

        @Override
        public UpdateInfo parseResponse(String response) {
            // as the settings screen reads the answer
            Result<UpdateResponse> result = AppOperator.getGson().fromJson(response, new TypeToken<Result<UpdateResponse>>() {
            }.getType());
            UpdateApp app = result.getResult().getUpdateApp();
            UpdateInfo info = new UpdateInfo();
            info.setConstraint(app.isConstraint());
            info.setNewVersion(app.getNewVersion());
            info.setUpdate(app.getUpdate().equals("Yes"));
            info.setUpdateLog(app.getUpdateLog());
            info.setApkFileUrl(app.getApkFileUrl());
            return info;
        }
    };

    private void waitFor(int count) throws InterruptedException {
        for (int i = 0; i < 300 && events.size() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void newerVersionOpensOneDialogAndAConfirmedUpdateIsInstalled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        ApiHttpClient.init(app);
        UpdateService service = Robolectric.setupService(UpdateService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UpdateService.class), service.onBind(null));
        UpdateManager manager = UpdateManager.getInstance(app)
                .setResourceProvider(new UpdateExecutor())
                .setDataProvider(new UpdateConfigProvider())
                .setDialogStyle(new UpdateDialogStyle());

        manager.checkUpdate(callback);
        waitFor(1);
        // a second check while the dialog is up sends nothing
        manager.checkUpdate(callback);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[dialog 1.1.0]", events.toString());
        assertEquals("修复已知问题", shown.getUpdateLog());

        dialogListener.onConfirm(shown);
        Intent install = null;
        for (int i = 0; i < 300 && install == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            install = shadowOf(app).getNextStartedActivity();
        }

        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.fenmeren.wujike.provider", install.getData().getAuthority());
        File apk = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "apk/" + install.getData().getLastPathSegment());
        try (InputStream served = new URL(shown.getApkFileUrl()).openStream()) {
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(apk.toPath()));
        }
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        assertFalse(UpdateService.isDownloading);
    }
}
