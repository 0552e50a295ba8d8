package com.fenmeren.wujike.app.pub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenmeren.wujike.Jobs;
import com.fenmeren.wujike.ServerRule;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.account.activity.GoRecommendActivity;
import com.fenmeren.wujike.app.account.activity.UserPageActivity;
import com.fenmeren.wujike.app.bean.request.PubRecommendRequest;
import com.fenmeren.wujike.app.service.PubService;
import com.fenmeren.wujike.app.web.ActivitiesRecordTransitionActivity;
import com.fenmeren.wujike.app.web.JsBridge;
import com.fenmeren.wujike.app.web.WebActivity;
import com.fenmeren.wujike.recorder.service.VideoPublicService;
import com.fenmeren.wujike.recorder.RecorderJobsTest;
import com.fenmeren.wujike.app.main.ui.activity.MainActivity;
import com.fenmeren.wujike.app.view.bar.BottomBar;
import com.fenmeren.wujike.filedownloader.upload.UploadService;
import com.zhihu.matisse.ui.MatisseActivity;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing posts: text (J50), pictures (J51); a teacher's application to be featured (J56); an event's video (J30). */
@RunWith(RobolectricTestRunner.class)
public class PubJobsTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /** Opens the picker the activity asked for, taps a row of its list there and hands its result back. */
    static void pick(Activity from, int listId, int row) throws Exception {
        Intent asked = shadowOf(from).getNextStartedActivityForResult().intent;
        Activity picker = Jobs.open(Class.forName(asked.getComponent().getClassName()).asSubclass(Activity.class), asked);
        Jobs.click(((RecyclerView) picker.findViewById(listId)).getChildAt(row));
        shadowOf(from).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** A 40×30 picture of one colour in the app's cache, as the album would give it. */
    static String image(int color) throws java.io.IOException {
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick" + Integer.toHexString(color) + ".png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(color);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return image.getAbsolutePath();
    }

    @Test
    public void textPostWithVisibilityAndPlaceAppearsOnMyPage() throws Exception {
        Jobs.login(server, "13800000001");
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.93);
        here.setLongitude(116.45);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        PubTextActivity activity = Jobs.open(PubTextActivity.class, new Intent());
        TextView send = activity.toolbar.getMenuRightText();
        assertEquals("发布", send.getText().toString());
        // blank text is refused: send stays off
        ((TextView) activity.findViewById(R.id.et_pub_text)).setText("   ");
        assertFalse(send.isEnabled());
        ((TextView) activity.findViewById(R.id.et_pub_text)).setText("今晚练了一小时爵士");
        assertTrue(send.isEnabled());
        Jobs.click(activity.findViewById(R.id.cl_public_look));
        pick(activity, com.fenmeren.wujike.recorder.R.id.rv_visibility, 1);
        assertEquals("互相关注好友可见", ((TextView) activity.findViewById(R.id.tv_public_look)).getText().toString());
        Jobs.click(activity.findViewById(R.id.cl_public_location));
        pick(activity, R.id.rv_location, 1);
        assertEquals("三里屯太古里", ((TextView) activity.findViewById(R.id.iv_public_sort_tip)).getText().toString());

        Jobs.click(send);
        List<JsonObject> posts = server.server().rows("posts");
        JsonObject post = posts.get(posts.size() - 1);
        assertEquals("今晚练了一小时爵士", post.get("content").getAsString());
        assertEquals(1, post.get("visibility").getAsInt());
        assertEquals("三里屯太古里", post.get("location_name").getAsString());
        assertEquals(UserPageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        JsonObject feed = server.post("v5/timeline/timeline-list", "user_id", 1, "login_user_id", 1, "page", 0);
        assertEquals("今晚练了一小时爵士", feed.getAsJsonObject("obj").getAsJsonArray("list").get(0)
                .getAsJsonObject().getAsJsonObject("item").get("content").getAsString());
    }

    @Test
    public void picturePostFromThePlusButtonAppearsOnMyPage() throws Exception {
        Jobs.login(server, "13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.ACCESS_FINE_LOCATION");
        MainActivity main = Jobs.open(MainActivity.class, new Intent());
        BottomBar bar = main.findViewById(R.id.bottomBar);
        Jobs.click(((android.view.ViewGroup) bar.getChildAt(0)).getChildAt(2));
        Jobs.click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_pub_image_text));
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MatisseActivity.class.getName(), picker.getComponent().getClassName());

        ArrayList<String> paths = new ArrayList<>();
        paths.add(image(Color.RED));
        paths.add(image(Color.BLUE));
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH, paths));
        Intent next = shadowOf(main).getNextStartedActivity();
        PubImageActivity activity = Jobs.open(PubImageActivity.class, next);
        int before = server.server().rows("posts").size();
        ((TextView) activity.findViewById(R.id.et_pub_text)).setText("两张练习照");
        Jobs.click(activity.toolbar.getMenuRightText());
        Robolectric.buildIntentService(UploadService.class, RecorderJobsTest.service(UploadService.class))
                .create().handleIntent();
        for (int i = 0; i < 10 && server.server().rows("posts").size() == before; i++) {
            Jobs.idle();
        }
        List<JsonObject> posts = server.server().rows("posts");
        JsonObject post = posts.get(posts.size() - 1);
        assertEquals("两张练习照", post.get("content").getAsString());
        assertEquals(2, post.getAsJsonArray("images").size());
        // the picture went up through OSS and is served at the address the post holds
        try (java.io.InputStream in = new java.net.URL(post.getAsJsonArray("images").get(0).getAsString()).openStream()) {
            assertEquals(40, android.graphics.BitmapFactory.decodeStream(in).getWidth());
        }
        JsonObject feed = server.post("v5/timeline/timeline-list", "user_id", 1, "login_user_id", 1, "page", 0);
        assertEquals("两张练习照", feed.getAsJsonObject("obj").getAsJsonArray("list").get(0)
                .getAsJsonObject().getAsJsonObject("item").get("content").getAsString());
    }

    @Test
    public void teacherAppliesToBeFeaturedWithARecordedVideo() throws Exception {
        PubRecommendActivity activity = openTheApplication();
        assertFalse(activity.findViewById(R.id.btn_pub).isEnabled());

        addAVideoAndACover(activity, Color.GREEN);
        assertTrue(activity.findViewById(R.id.btn_pub).isEnabled());

        submit(activity);
        JsonObject apply = server.server().rows("applies").get(1);
        assertEquals(2, apply.get("user_id").getAsInt());
        assertEquals(0, apply.get("status").getAsInt());
        assertEquals("爵士舞老师，教龄八年", apply.get("signature").getAsString());
        assertNotNull(RecorderJobsTest.nextScreen(MainActivity.class));
        // the cover and the video went up and are served where the application says
        try (java.io.InputStream in = new java.net.URL(apply.get("cover").getAsString()).openStream()) {
            assertEquals(40, android.graphics.BitmapFactory.decodeStream(in).getWidth());
        }
        JsonObject info = server.post("v5/homepage-teacher/is-apply", "user_id", 2,
                "access_token", com.fenmeren.wujike.api.AccountHelper.getToken()).getAsJsonObject("obj");
        try (java.io.InputStream in = new java.net.URL(info.getAsJsonObject("video_info").get("video_href").getAsString()).openStream()) {
            assertTrue(in.read() >= 0);
        }
        // back on the status screen the application is under review
        GoRecommendActivity again = Jobs.open(GoRecommendActivity.class, new Intent());
        assertTrue(texts(again.getWindow().getDecorView()).contains(again.getString(R.string.vsui_recommend_review_tip)));
    }

    @Test
    public void danceAgePickedIsSentAfterThePickerIsOpenedAgain() throws Exception {
        PubRecommendActivity activity = openTheApplication(); // stored dance age 12
        addAVideoAndACover(activity, Color.BLUE);

        // the third age (3 years) is picked, then the picker is opened again and closed
        Jobs.click(activity.findViewById(R.id.tv_dance_age));
        android.view.View ages = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        find(ages, ListView.class).performItemClick(find(ages, ListView.class).getChildAt(2), 2, 0);
        Jobs.click(find(ages, android.widget.Button.class));
        Jobs.click(activity.findViewById(R.id.tv_dance_age));
        ShadowDialog.getLatestDialog().dismiss();
        Jobs.idle();

        submit(activity);
        assertEquals(3, server.server().rows("applies").get(1).get("dance_age").getAsInt());
    }

    @Test
    public void secondApplicationQueuedOnTheServiceIsSentAfterTheFirst() throws Exception {
        PubRecommendActivity activity = openTheApplication();
        addAVideoAndACover(activity, Color.GREEN);
        Jobs.click(activity.findViewById(R.id.btn_pub));
        Intent first = RecorderJobsTest.service(PubService.class);
        android.os.Parcel parcel = android.os.Parcel.obtain();
        ((PubRecommendRequest) first.getParcelableExtra("requestData")).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        PubRecommendRequest second = PubRecommendRequest.CREATOR.createFromParcel(parcel);
        second.setSign("第二份申请");
        // both starts reach one service before its worker thread takes the first
        PubService service = Robolectric.buildIntentService(PubService.class, first).create().get();
        service.onStartCommand(first, 0, 1);
        service.onStartCommand(new Intent(first).putExtra("requestData", second), 0, 2);
        List<String> signs = new ArrayList<>();
        for (int i = 0; i < 1000 && !signs.contains("第二份申请"); i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(20);
            List<JsonObject> applies = server.server().rows("applies");
            String sign = applies.size() > 1 ? applies.get(1).get("signature").getAsString() : null;
            if (sign != null && !signs.contains(sign)) {
                signs.add(sign);
            }
        }
        assertEquals(java.util.Arrays.asList("爵士舞老师，教龄八年", "第二份申请"), signs);
    }

    @Test
    public void featuredTeacherSeesTheirProfileAndVideo() throws Exception {
        Jobs.login(server, "13800000005");
        GoRecommendActivity status = Jobs.open(GoRecommendActivity.class, new Intent());
        assertEquals("Mia", ((TextView) status.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("个人简介：韩舞老师", ((TextView) status.findViewById(R.id.tv_user_signature)).getText().toString());
        Jobs.click(status.findViewById(R.id.btn_video_play));
        Intent play = RecorderJobsTest.nextScreen(com.fenmeren.wujike.app.course.ui.activity.SimpleVideoPlayActivity.class);
        assertTrue(play.getExtras().toString().contains(server.server().row("posts", 4).get("video_href").getAsString()));
    }

    /** 林老师 opens the application to be featured. */
    private PubRecommendActivity openTheApplication() throws Exception {
        Jobs.login(server, "13800000002");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.RECORD_AUDIO");
        GoRecommendActivity status = Jobs.open(GoRecommendActivity.class, new Intent());
        Jobs.click(status.findViewById(R.id.btn_pub));
        PubRecommendActivity activity = Jobs.open(PubRecommendActivity.class, RecorderJobsTest.nextScreen(PubRecommendActivity.class));
        return activity;
    }

    /** The video: "record" in the options, then the recorder; the cover from the album. */
    private void addAVideoAndACover(PubRecommendActivity activity, int color) throws Exception {
        Jobs.click(activity.findViewById(R.id.iv_video));
        ListView options = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        options.performItemClick(options.getChildAt(0), 0, 0);
        Jobs.idle();
        RecorderJobsTest.result(activity, new RecorderJobsTest.Tap() {
            @Override
            public void on(Activity screen) throws Exception {
                RecorderJobsTest.record(screen, 4000);
            }
        });
        Jobs.click(activity.findViewById(R.id.iv_cover));
        Intent album = shadowOf(activity).getNextStartedActivityForResult().intent;
        ArrayList<String> cover = new ArrayList<>();
        cover.add(image(color));
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH, cover));
        Jobs.idle();
    }

    /** Sends the application and lets the upload service do its work. */
    private void submit(PubRecommendActivity activity) throws Exception {
        Jobs.click(activity.findViewById(R.id.btn_pub));
        Robolectric.buildIntentService(PubService.class, RecorderJobsTest.service(PubService.class))
                .create().handleIntent();
        for (int i = 0; i < 40 && server.server().rows("applies").size() == 1; i++) {
            Jobs.idle();
        }
    }

    /** The texts of the shown text views under the view. */
    static String texts(android.view.View view) {
        if (view.getVisibility() != android.view.View.VISIBLE) {
            return "";
        }
        StringBuilder texts = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "\n" : "");
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                texts.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }

    @Test
    public void eventPageRecordsAndPostsAVideoToTheEvent() throws Exception {
        Jobs.login(server, "13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.RECORD_AUDIO");
        JsonObject event = server.server().row("activities", 1);
        WebActivity web = Jobs.open(WebActivity.class, new Intent().putExtra("type", 4).putExtra("id", 1)
                .putExtra("title", event.get("title").getAsString()).putExtra("url", event.get("href").getAsString()));
        // the page's "take part" button calls android.jumpToVideoPublish()
        WebView page = find(web.getWindow().getDecorView(), WebView.class);
        ((JsBridge) shadowOf(page).getJavascriptInterface("android")).jumpToVideoPublish();
        Jobs.idle();
        ActivitiesRecordTransitionActivity transition = Jobs.open(ActivitiesRecordTransitionActivity.class,
                RecorderJobsTest.nextScreen(ActivitiesRecordTransitionActivity.class));
        RecorderJobsTest.result(transition, new RecorderJobsTest.Tap() {
            @Override
            public void on(Activity screen) throws Exception {
                RecorderJobsTest.record(screen, 4000);
            }
        });
        PubActivitiesActivity publish = Jobs.open(PubActivitiesActivity.class, RecorderJobsTest.nextScreen(PubActivitiesActivity.class));
        assertEquals("#夏日翻跳大赛#活动", ((TextView) publish.findViewById(R.id.ed_title)).getHint().toString());
        ((TextView) publish.findViewById(R.id.ed_title)).setText("我的翻跳参赛视频");
        int before = server.server().rows("posts").size();
        Jobs.click(publish.findViewById(R.id.btn_publish));

        Intent main = RecorderJobsTest.nextScreen(null);
        assertEquals("com.fenmeren.wujike.action.main", main.getAction());
        Robolectric.buildService(VideoPublicService.class, RecorderJobsTest.service(VideoPublicService.class))
                .create().startCommand(0, 1);
        for (int i = 0; i < 60 && server.server().rows("posts").size() == before; i++) {
            Jobs.idle();
        }
        List<JsonObject> posts = server.server().rows("posts");
        JsonObject post = posts.get(posts.size() - 1);
        assertEquals("我的翻跳参赛视频", post.get("title").getAsString());
        assertEquals(1, post.get("activity_id").getAsInt());
    }

    static <T> T find(android.view.View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
