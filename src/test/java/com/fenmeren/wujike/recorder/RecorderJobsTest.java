package com.fenmeren.wujike.recorder;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.fenmeren.wujike.Jobs;
import com.fenmeren.wujike.ServerRule;
import com.fenmeren.wujike.app.main.ui.activity.MainActivity;
import com.fenmeren.wujike.app.view.bar.BottomBar;
import com.fenmeren.wujike.app.record.VideoDraftsActivity;
import com.fenmeren.wujike.app.setting.VideoUploadActivity;
import com.fenmeren.wujike.common.db.RecorderParam;
import com.fenmeren.wujike.common.db.RecorderRepository;
import com.fenmeren.wujike.recorder.timer.FilterAssetLoader;
import com.fenmeren.wujike.recorder.ui.VideoCoverActivity;
import com.fenmeren.wujike.recorder.ui.VideoCropActivity;
import com.fenmeren.wujike.recorder.ui.VideoEditorActivity;
import com.fenmeren.wujike.recorder.ui.VideoFilterActivity;
import com.fenmeren.wujike.recorder.model.EffectVideoFilter;
import com.fenmeren.wujike.recorder.service.VideoPublicService;
import com.fenmeren.wujike.recorder.ui.VideoPublicActivity;
import com.fenmeren.wujike.recorder.ui.VideoRecorderActivity;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Recording, editing, publishing and drafts of a dance video (J52–J55). */
@RunWith(RobolectricTestRunner.class)
public class RecorderJobsTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /** Waits until the app asks for the screen (the recorder's steps run on their own threads); other screens asked for before are passed over. */
    public static Intent nextScreen(Class<?> screen) throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            Intent next = Jobs.nextStarted();
            if (next == null) {
                Jobs.idle();
            } else if (screen == null ? next.getAction() != null
                    : next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                return next;
            }
        }
        throw new AssertionError(screen + " did not open");
    }

    /** The app's last request to start the service (other services asked for before are passed over). */
    public static Intent service(Class<?> service) {
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (next.getComponent().getClassName().equals(service.getName())) {
                return next;
            }
        }
        throw new AssertionError(service + " was not started");
    }

    /** Opens the screen the activity started for a result, lets the user act there and hands its result back. */
    public static Activity result(Activity from, Tap tap) throws Exception {
        Intent asked = shadowOf(from).getNextStartedActivityForResult().intent;
        Activity screen = Jobs.open(Class.forName(asked.getComponent().getClassName()).asSubclass(Activity.class), asked);
        tap.on(screen);
        for (int i = 0; i < 40 && !screen.isFinishing(); i++) {
            Jobs.idle();
        }
        shadowOf(from).receiveResult(asked, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        Jobs.idle();
        return screen;
    }

    public interface Tap {
        void on(Activity screen) throws Exception;
    }

    /** On a recorder screen: records one part of about the given length and finishes the recording. */
    public static void record(Activity recorder, long millis) throws InterruptedException {
        View record = recorder.findViewById(R.id.iv_wujike_camera_recorder);
        Jobs.click(record);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        Thread.sleep(1000); // the record button takes one tap a second (by the wall clock)
        Jobs.click(record);
        Jobs.click(recorder.findViewById(R.id.ib_wujike_camera_complete));
    }

    /** Records one part of the given length from the "+" button's dialog and opens the editor with it. */
    static VideoEditorActivity recordAndEdit(long millis) throws Exception {
        MainActivity main = Jobs.open(MainActivity.class, new Intent());
        BottomBar bar = main.findViewById(com.fenmeren.wujike.app.R.id.bottomBar);
        Jobs.click(((android.view.ViewGroup) bar.getChildAt(0)).getChildAt(2));
        Jobs.click(ShadowDialog.getLatestDialog().findViewById(com.fenmeren.wujike.app.R.id.ll_pub_video));
        VideoRecorderActivity recorder = Jobs.open(VideoRecorderActivity.class, nextScreen(VideoRecorderActivity.class));
        record(recorder, millis);
        return Jobs.open(VideoEditorActivity.class, nextScreen(VideoEditorActivity.class));
    }

    /** The time a label shows ("mm:ss"), in seconds. */
    static int seconds(View label) {
        String[] time = ((TextView) label).getText().toString().split(":");
        return Integer.parseInt(time[0]) * 60 + Integer.parseInt(time[1]);
    }

    @Test
    public void recordAVideoThenFilterCropAndPickACover() throws Exception {
        Jobs.login(server, "13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.ACCESS_FINE_LOCATION");
        FilterAssetLoader.initialize(RuntimeEnvironment.getApplication());
        VideoEditorActivity editor = recordAndEdit(6000);
        final int recorded = seconds(editor.findViewById(R.id.tv_wujike_video_duration));
        assertTrue(recorded >= 6);

        Jobs.click(editor.findViewById(R.id.ib_wujike_public_filter));
        Activity filters = result(editor, new Tap() {
            @Override
            public void on(Activity screen) throws Exception {
                Jobs.click(((RecyclerView) screen.findViewById(R.id.rv_filter)).getChildAt(2));
                Jobs.click(screen.findViewById(R.id.btn_complete));
            }
        });
        EffectVideoFilter filter = shadowOf(filters).getResultIntent().getParcelableExtra("recorder_filter_param");
        assertEquals(2, filter.filterType);

        Jobs.click(editor.findViewById(R.id.ib_wujike_public_cut));
        result(editor, new Tap() {
            @Override
            public void on(Activity screen) throws Exception {
                View bar = screen.findViewById(R.id.wujike_seek_bar);
                long now = SystemClock.uptimeMillis();
                bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, bar.getHeight() / 2f, 0));
                bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, bar.getWidth() / 2f, bar.getHeight() / 2f, 0));
                bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, bar.getWidth() / 2f, bar.getHeight() / 2f, 0));
                // the start moved to the middle
                assertEquals(recorded / 2.0, seconds(screen.findViewById(R.id.tv_wujike_video_cut_start)), 1);
                Jobs.click(screen.findViewById(R.id.btn_complete));
            }
        });
        // the editor goes on with the cut file: only its second half is left
        assertEquals(recorded / 2.0, seconds(editor.findViewById(R.id.tv_wujike_video_duration)), 1);

        Jobs.click(editor.findViewById(R.id.ib_wujike_public_cover));
        result(editor, new Tap() {
            @Override
            public void on(Activity screen) throws Exception {
                Jobs.click(screen.findViewById(R.id.btn_complete));
            }
        });
    }

    @Test
    public void publishARecordedVideoAndUploadItInTheBackground() throws Exception {
        Jobs.login(server, "13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.ACCESS_FINE_LOCATION");
        VideoEditorActivity editor = recordAndEdit(4000);
        Jobs.click(editor.findViewById(R.id.btn_wujike_public));
        VideoPublicActivity publish = Jobs.open(VideoPublicActivity.class, nextScreen(VideoPublicActivity.class));
        View upload = publish.findViewById(R.id.btn_upload);
        assertFalse(upload.isEnabled());
        ((TextView) publish.findViewById(R.id.ed_title)).setText("周末爵士练习");
        Jobs.click(publish.findViewById(R.id.menu_recorder_visibility));
        result(publish, new Tap() {
            @Override
            public void on(Activity screen) throws Exception {
                Jobs.click(((RecyclerView) screen.findViewById(R.id.rv_visibility)).getChildAt(1));
            }
        });
        Jobs.click(publish.findViewById(R.id.menu_recorder_dance));
        result(publish, new Tap() {
            @Override
            public void on(Activity screen) throws Exception {
                Jobs.click(((RecyclerView) screen.findViewById(R.id.rv_visibility)).getChildAt(1));
                Jobs.click(screen.findViewById(R.id.btn_complete));
            }
        });
        assertEquals("#Hiphop#", ((TextView) publish.findViewById(R.id.tv_public_sort)).getText().toString());
        assertTrue(upload.isEnabled());
        int before = server.server().rows("posts").size();
        Jobs.click(upload);

        Intent main = nextScreen(null);
        assertEquals("com.fenmeren.wujike.action.main", main.getAction());
        assertTrue(main.getBooleanExtra("redirect", false));
        Intent service = service(VideoPublicService.class);
        Robolectric.buildService(VideoPublicService.class, service).create().startCommand(0, 1);
        for (int i = 0; i < 60 && server.server().rows("posts").size() == before; i++) {
            Jobs.idle();
        }
        List<JsonObject> posts = server.server().rows("posts");
        JsonObject post = posts.get(posts.size() - 1);
        assertEquals("周末爵士练习", post.get("title").getAsString());
        assertEquals(1, post.get("visibility").getAsInt());
        assertEquals(2, post.get("dance_id").getAsInt());
        // the video went up to the server's upload address and is served where the post says
        try (java.io.InputStream in = new java.net.URL(post.get("video_href").getAsString()).openStream()) {
            assertTrue(in.read() >= 0);
        }
        try (java.io.InputStream in = new java.net.URL(post.get("video_cover").getAsString()).openStream()) {
            assertTrue(in.read() >= 0);
        }
        // once published it is no draft
        Jobs.idle();
        String published = ((RecorderParam) service.getParcelableExtra("com.fenmeren.wujike.extra.PARAMS")).getUuid();
        for (RecorderParam draft : new RecorderRepository(RuntimeEnvironment.getApplication()).getAll()) {
            assertFalse(published.equals(draft.getUuid()));
        }
    }

    @Test
    public void completingTheCutWithoutMovingItLeavesTheVideoAsItIs() throws Exception {
        Jobs.login(server, "13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.ACCESS_FINE_LOCATION");
        VideoEditorActivity editor = recordAndEdit(4000);
        Jobs.click(editor.findViewById(R.id.ib_wujike_public_cut));
        Activity cut = result(editor, new Tap() {
            @Override
            public void on(Activity screen) throws Exception {
                Jobs.click(screen.findViewById(R.id.btn_complete));
            }
        });
        Jobs.idle();
        // nothing was cut: the screen closed with no crop of its own
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cut).getResultCode());
    }

    @Test
    public void aSecondTapOnUploadDoesNotPublishTheVideoTwice() throws Exception {
        Jobs.login(server, "13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.ACCESS_FINE_LOCATION");
        VideoEditorActivity editor = recordAndEdit(4000);
        Jobs.click(editor.findViewById(R.id.btn_wujike_public));
        VideoPublicActivity publish = Jobs.open(VideoPublicActivity.class, nextScreen(VideoPublicActivity.class));
        ((TextView) publish.findViewById(R.id.ed_title)).setText("周末爵士练习");
        View upload = publish.findViewById(R.id.btn_upload);
        upload.performClick();
        upload.performClick(); // tapped again before the cover is compressed
        Thread.sleep(2000); // the compressions end before the screen hears of the first
        Jobs.idle();
        int publishes = 0;
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (next.getComponent().getClassName().equals(VideoPublicService.class.getName())) {
                publishes++;
            }
        }
        assertEquals(1, publishes);
    }

    @Test
    public void keepAVideoInDraftsThenResumeAndDeleteIt() throws Exception {
        RecorderRepository repository = new RecorderRepository(RuntimeEnvironment.getApplication());
        for (RecorderParam left : repository.getAll()) {
            repository.delete(left); // the database outlives a test
        }
        Jobs.login(server, "13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.ACCESS_FINE_LOCATION");
        VideoEditorActivity editor = recordAndEdit(4000);
        Jobs.click(editor.findViewById(R.id.btn_wujike_draftbox));
        Intent back = nextScreen(null);
        assertEquals("com.fenmeren.wujike.action.main", back.getAction());
        assertFalse(back.getBooleanExtra("redirect", true));
        assertEquals("已存入草稿箱", ShadowToast.getTextOfLatestToast());

        VideoDraftsActivity drafts = Jobs.open(VideoDraftsActivity.class, new Intent());
        RecyclerView list = drafts.findViewById(com.fenmeren.wujike.app.R.id.rv_drafts);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        Jobs.click(row.findViewById(com.fenmeren.wujike.app.R.id.item_view));
        Intent resume = nextScreen(VideoEditorActivity.class);
        RecorderParam draft = resume.getParcelableExtra("recorder_param");
        VideoEditorActivity resumed = Jobs.open(VideoEditorActivity.class, resume);
        assertTrue(seconds(resumed.findViewById(R.id.tv_wujike_video_duration)) >= 4);

        Jobs.click(row.findViewById(com.fenmeren.wujike.app.R.id.tv_delete));
        assertEquals(0, ((com.chad.library.adapter.base.BaseQuickAdapter) list.getAdapter()).getData().size());
        assertFalse(new File(draft.getPath()).exists());
        assertTrue(repository.getAll().isEmpty());
    }

    @Test
    public void watchTheUploadsProgressUntilItIsDone() throws Exception {
        Jobs.login(server, "13800000001");
        File dir = RuntimeEnvironment.getApplication().getExternalCacheDir();
        File video = new File(dir, "upload.mp4");
        com.aliyun.common.media.Mp4File.write(video.getPath(), 720, 1280, 0, 8000);
        try (java.io.RandomAccessFile grow = new java.io.RandomAccessFile(video, "rw")) {
            grow.setLength(1024 * 1024);
        }
        File cover = new File(dir, "cover.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(cover)) {
            android.graphics.Bitmap.createBitmap(72, 128, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        RecorderParam param = new RecorderParam.Builder().setPath(video.getPath()).setCoverPath(cover.getPath()).build();
        param.setTitle("上传中的视频");
        param.setWidth(720);
        param.setHeight(1280);
        param.setBitrate(2);

        // what the publish screen sends: the service, then the main screen with the upload
        VideoPublicService.startPublish(RuntimeEnvironment.getApplication(), param);
        Jobs.open(MainActivity.class, new Intent("com.fenmeren.wujike.action.main").putExtra("data", param).putExtra("redirect", true));
        VideoUploadActivity uploads = Jobs.open(VideoUploadActivity.class, nextScreen(VideoUploadActivity.class));
        RecyclerView list = uploads.findViewById(com.fenmeren.wujike.app.R.id.rv_upload);
        android.widget.ProgressBar bar = list.getChildAt(0).findViewById(com.fenmeren.wujike.app.R.id.pb_view_progress);
        assertEquals(0, bar.getProgress());

        // the row's progress each time the list is refreshed
        final com.chad.library.adapter.base.BaseQuickAdapter adapter = (com.chad.library.adapter.base.BaseQuickAdapter) list.getAdapter();
        final List<Integer> seen = new java.util.ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                seen.add(((com.fenmeren.wujike.app.bean.video.VideoUpload) adapter.getItem(0)).getProgress());
            }
        });
        Robolectric.buildService(VideoPublicService.class, service(VideoPublicService.class))
                .create().startCommand(0, 1);
        for (int i = 0; i < 60 && !uploads.isFinishing(); i++) {
            Jobs.idle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(seen.toString(), seen.size() > 2 && seen.get(0) > 0 && seen.get(0) < 100);
        assertEquals(100, (int) seen.get(seen.size() - 1));
        assertEquals("已完成", ((TextView) list.getChildAt(0).findViewById(com.fenmeren.wujike.app.R.id.tv_video_status)).getText().toString());
        assertTrue(uploads.isFinishing());
        assertNotNull(nextScreen(com.fenmeren.wujike.app.account.activity.UserPageActivity.class));
    }

    @Test
    public void twoPublishesOneRightAfterTheOtherEachPostTheirOwnVideo() throws Exception {
        Jobs.login(server, "13800000001");
        File dir = RuntimeEnvironment.getApplication().getExternalCacheDir();
        String[] titles = {"第一支舞", "第二支舞"};
        for (int n = 0; n < titles.length; n++) {
            File video = new File(dir, "dance" + n + ".mp4");
            com.aliyun.common.media.Mp4File.write(video.getPath(), 720, 1280, 0, 2000);
            File cover = new File(dir, "dance" + n + ".png");
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(cover)) {
                android.graphics.Bitmap.createBitmap(72, 128, android.graphics.Bitmap.Config.ARGB_8888)
                        .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            }
            RecorderParam param = new RecorderParam.Builder().setPath(video.getPath()).setCoverPath(cover.getPath()).build();
            param.setTitle(titles[n]);
            VideoPublicService.startPublish(RuntimeEnvironment.getApplication(), param);
        }
        int before = server.server().rows("posts").size();
        Intent first = service(VideoPublicService.class);
        Intent second = service(VideoPublicService.class);
        Robolectric.buildService(VideoPublicService.class, first).create().startCommand(0, 1).get()
                .onStartCommand(second, 0, 2);
        for (int i = 0; i < 120 && server.server().rows("posts").size() < before + 2; i++) {
            Jobs.idle();
        }
        for (int i = 0; i < 5; i++) {
            Jobs.idle();
        }
        List<JsonObject> posts = server.server().rows("posts");
        assertEquals(before + 2, posts.size());
        JsonObject a = posts.get(before), b = posts.get(before + 1);
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList(titles)),
                new java.util.HashSet<>(java.util.Arrays.asList(a.get("title").getAsString(), b.get("title").getAsString())));
        assertNotEquals(a.get("video_href"), b.get("video_href"));
        assertNotEquals(a.get("video_cover"), b.get("video_cover"));
    }

    @Test
    public void aPublishWithTheNetworkDownEndsItsService() throws Exception {
        // no server answers: the upload token cannot be fetched
        com.fenmeren.wujike.api.client.Setting.updateServerUrl(RuntimeEnvironment.getApplication(), "http://127.0.0.1:1/");
        com.fenmeren.wujike.api.client.ApiHttpClient.init(RuntimeEnvironment.getApplication());
        VideoPublicService.startPublish(RuntimeEnvironment.getApplication(), new RecorderParam());
        VideoPublicService publish = Robolectric.buildService(VideoPublicService.class, service(VideoPublicService.class))
                .create().startCommand(0, 1).get();
        for (int i = 0; i < 60 && !shadowOf(publish).isStoppedBySelf(); i++) {
            Jobs.idle();
        }
        assertTrue(shadowOf(publish).isStoppedBySelf());
    }

    @Test
    public void theServiceRestartedWithNoIntentStopsItself() throws Exception {
        VideoPublicService publish = Robolectric.buildService(VideoPublicService.class).create().get();
        publish.onStartCommand(null, 0, 1);
        for (int i = 0; i < 10 && !shadowOf(publish).isStoppedBySelf(); i++) {
            Jobs.idle();
        }
        assertTrue(shadowOf(publish).isStoppedBySelf());
    }

    @Test
    public void aDraftWhoseVideoIsGoneDoesNotOpen() throws Exception {
        RecorderRepository repository = new RecorderRepository(RuntimeEnvironment.getApplication());
        for (RecorderParam left : repository.getAll()) {
            repository.delete(left);
        }
        RecorderParam gone = new RecorderParam.Builder()
                .setPath(new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.mp4").getPath()).build();
        gone.setCreateTime(1000L);
        repository.save(gone);
        VideoDraftsActivity drafts = Jobs.open(VideoDraftsActivity.class, new Intent());
        RecyclerView list = drafts.findViewById(com.fenmeren.wujike.app.R.id.rv_drafts);
        Jobs.click(list.getChildAt(0).findViewById(com.fenmeren.wujike.app.R.id.item_view));
        assertEquals(drafts.getString(com.fenmeren.wujike.app.R.string.vsui_config_video_not_exist), ShadowToast.getTextOfLatestToast());
        assertNull(Jobs.nextStarted());
    }
}
