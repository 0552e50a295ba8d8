package com.fenmeren.wujike.app.setting;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.aliyun.common.utils.StorageUtils;
import com.fenmeren.wujike.Jobs;
import com.fenmeren.wujike.ServerRule;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.web.WebActivity;
import com.fenmeren.wujike.feature.update.service.UpdateService;
import com.fenmeren.wujike.filedownloader.upload.UploadService;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.fenmeren.wujike.app.web.EventJobsTest.find;
import static com.fenmeren.wujike.app.web.EventJobsTest.started;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J67 feedback, J68 the cache, J69 the documents and the version, J70 an update. */
@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {

    @Rule
    public final ServerRule server = new ServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void feedbackWithTypeTextAndAScreenshotReachesTheServerOrSupportIsCalled() throws Exception {
        Jobs.login(server, "13800000001");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CALL_PHONE);
        FeedbackActivity activity = Jobs.open(FeedbackActivity.class, new Intent());

        Jobs.click(activity.findViewById(R.id.tv_contact_phone));
        Jobs.click(button(ShadowDialog.getLatestDialog(), activity.getString(R.string.vsui_config_call)));
        Intent call = Jobs.nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-000-0000", call.getDataString());

        RecyclerView types = activity.findViewById(R.id.rv_feedback_type);
        Jobs.click(types.getChildAt(1));
        RecyclerView photos = activity.findViewById(R.id.rv_feedback_photos);
        Jobs.click(photos.getChildAt(0).findViewById(R.id.iv_photo_photo));
        Intent picker = started(MatisseActivity.class);
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH, new ArrayList<>(Arrays.asList(photo().getPath()))));
        View submit = activity.findViewById(R.id.btn_feedback_submit);
        // type and screenshot but no text: refused
        assertFalse(submit.isEnabled());

        ((TextView) activity.findViewById(R.id.et_feedback)).setText("视频播放偶尔卡顿");
        ((TextView) activity.findViewById(R.id.et_wechat)).setText("xiaowu");
        assertTrue(submit.isEnabled());
        Jobs.click(submit);
        Intent upload = null;
        for (int i = 0; i < 20 && upload == null; i++) {
            Jobs.idle();
            upload = shadowOf(app).getNextStartedService();
        }
        Robolectric.buildIntentService(UploadService.class, upload).create().handleIntent();
        for (int i = 0; i < 40 && server.server().rows("feedback").isEmpty(); i++) {
            Jobs.idle();
        }

        JsonObject feedback = server.server().rows("feedback").get(0);
        assertEquals(1, feedback.get("user_id").getAsInt());
        assertEquals(2, feedback.get("type").getAsInt());
        assertEquals("视频播放偶尔卡顿", feedback.get("content").getAsString());
        assertEquals("xiaowu", feedback.get("vx").getAsString());
        JsonArray pics = new JsonParser().parse(feedback.get("pic").getAsString()).getAsJsonArray();
        try (InputStream in = new URL(pics.get(0).getAsString()).openStream()) {
            assertTrue(in.read() >= 0);
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theCacheShowsItsSizeAndIsCleared() throws Exception {
        File cached = new File(app.getCacheDir(), "image_manager_disk_cache/1.0");
        cached.getParentFile().mkdirs();
        try (RandomAccessFile file = new RandomAccessFile(cached, "rw")) {
            file.setLength(3 * 1048576);
        }
        try (RandomAccessFile part = new RandomAccessFile(new File(StorageUtils.getIndividualCacheDirectory(app), "part.mp4"), "rw")) {
            part.setLength(1048576); // a recorded part, in the short-video SDK's folder
        }
        SettingsActivity activity = Jobs.open(SettingsActivity.class, new Intent());
        TextView size = activity.findViewById(R.id.tv_cache_size);
        assertTrue(size.getText().toString(), size.getText().toString().startsWith("4.0"));

        Jobs.click(activity.findViewById(R.id.cl_setting_cache));
        Jobs.click(button(ShadowDialog.getLatestDialog(), activity.getString(R.string.vsui_config_ok)));
        for (int i = 0; i < 20 && cached.exists(); i++) {
            Jobs.idle();
        }

        assertFalse(cached.exists());
        assertEquals(activity.getString(R.string.vsui_tool_setting_cache_none), size.getText().toString());
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheAgreementAndThePrivacyPolicy() throws Exception {
        AboutActivity about = Jobs.open(AboutActivity.class, new Intent());
        assertEquals("当前版本：1.0.0", ((TextView) about.findViewById(R.id.tv_app_version)).getText().toString());

        Jobs.click(about.findViewById(R.id.menu_about_agreement));
        WebActivity agreement = Jobs.open(WebActivity.class, started(WebActivity.class));
        assertEquals("http://org.app-two.example/data/agreement/userService.html",
                shadowOf(find(agreement.findViewById(R.id.web_parent), WebView.class)).getLastLoadedUrl());
        assertEquals("用户服务协议", ((TextView) agreement.findViewById(R.id.toolbar_title)).getText().toString());

        Jobs.click(about.findViewById(R.id.menu_about_rule));
        WebActivity privacy = Jobs.open(WebActivity.class, started(WebActivity.class));
        assertEquals("https://org.app-two.example/data/agreement/privacy.html",
                shadowOf(find(privacy.findViewById(R.id.web_parent), WebView.class)).getLastLoadedUrl());
    }

    @Test
    public void aNewerVersionIsOfferedOnceThenDownloadedAndInstalled() throws Exception {
        UpdateService service = Robolectric.setupService(UpdateService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UpdateService.class), service.onBind(null));
        SettingsActivity activity = Jobs.open(SettingsActivity.class, new Intent());

        Jobs.click(activity.findViewById(R.id.cl_setting_update));
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertFalse(texts(offer.getWindow().getDecorView(), "修复已知问题").isEmpty());
        // a second tap while the offer is up asks nothing more
        Jobs.click(activity.findViewById(R.id.cl_setting_update));
        assertEquals(offer, ShadowDialog.getLatestDialog());

        Jobs.click(button(offer, activity.getString(R.string.vsui_config_update)));
        Intent install = null;
        for (int i = 0; i < 20 && install == null; i++) {
            Jobs.idle();
            install = shadowOf(app).getNextStartedActivity();
        }

        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.fenmeren.wujike.provider", install.getData().getAuthority());
        File apk = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "apk/" + install.getData().getLastPathSegment());
        JsonObject check = server.post("v2/version/check-version", "version", "1.0.0", "versionCode", 1).getAsJsonObject("obj");
        try (InputStream served = new URL(check.getAsJsonObject("app_version").get("apk_file_url").getAsString()).openStream()) {
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(apk.toPath()));
        }
        assertFalse(UpdateService.isDownloading);
        // the finished download's notification shows the icon the dialog style names
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(R.mipmap.ic_notification, shadowOf(notifications).getAllNotifications().get(0).getSmallIcon().getResId());
    }

    private File photo() throws Exception {
        File photo = new File(app.getExternalFilesDir(null), "screenshot.jpg");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return photo;
    }

    private static List<View> texts(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    private static View button(Dialog dialog, String text) {
        for (View view : texts(dialog.getWindow().getDecorView(), text)) {
            if (((TextView) view).getText().toString().equals(text)) {
                return view;
            }
        }
        throw new AssertionError("no button " + text);
    }
}
