package com.fenmeren.wujike.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.fenmeren.wujike.Jobs;
import com.fenmeren.wujike.ServerRule;
import com.fenmeren.wujike.api.notice.NoticeManager;
import com.fenmeren.wujike.app.account.activity.LoginActivity;
import com.fenmeren.wujike.app.course.ui.activity.CourseDetailsActivity;
import com.fenmeren.wujike.app.main.ui.activity.MainActivity;
import com.fenmeren.wujike.app.pub.PubImageActivity;
import com.fenmeren.wujike.app.record.OfflineDownloadActivity;
import com.fenmeren.wujike.app.setting.VideoUploadActivity;
import com.fenmeren.wujike.app.view.bar.BottomBar;
import com.fenmeren.wujike.common.db.RecorderParam;
import com.fenmeren.wujike.common.utils.code.SPUtils;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;

import static com.fenmeren.wujike.app.StartupJobsTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash's routes and the main screen's handling of what reaches it: push data, the recorder's action, picked images, badges, back. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void laterLaunchGoesToMainWhichOpensThePushedTarget() throws Exception {
        SPUtils.getInstance("app_config").put("isFirstComing", false);
        SPUtils.getInstance("cache_data").put("city_location_id", 3);
        Bundle push = new Bundle();
        push.putString("cn.jpush.android.EXTRA", "{\"type\":200,\"user_id\":1,\"id\":2}");
        Jobs.open(SplashActivity.class, new Intent(Intent.ACTION_MAIN).putExtra("push_data", push));

        // no fix: the city found before stays
        assertEquals(3, SPUtils.getInstance("cache_data").getInt("city_location_id"));
        Intent main = next(MainActivity.class);
        Jobs.open(MainActivity.class, main);
        assertEquals(2, next(CourseDetailsActivity.class).getIntExtra("COURSE_ID", 0));
    }

    @Test
    public void splashWithoutFixDefaultsToBeijingAndBroughtToFrontOnlyCloses() throws Exception {
        Activity front = Jobs.open(SplashActivity.class, new Intent(Intent.ACTION_MAIN)
                .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
        assertTrue(front.isFinishing());
        assertNull(Jobs.nextStarted());
        assertEquals(2, SPUtils.getInstance("cache_data").getInt("city_location_id"));
        assertEquals("北京", SPUtils.getInstance("cache_data").getString("city_location_name"));
    }

    @Test
    public void recorderActionRedirectsToTheUploadListOrJustReturns() throws Exception {
        RecorderParam param = new RecorderParam();
        param.setPath("/sdcard/v.mp4");
        Intent publish = new Intent("com.fenmeren.wujike.action.main").putExtra("data", param).putExtra("redirect", true);
        assertEquals(MainActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(publish, 0).activityInfo.name);

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        Jobs.idle();
        next(VideoUploadActivity.class);
        main.newIntent(publish);
        RecorderParam passed = next(VideoUploadActivity.class).getParcelableExtra("data");
        assertEquals("/sdcard/v.mp4", passed.getPath());

        main.newIntent(new Intent("com.fenmeren.wujike.action.main").putExtra("redirect", false));
        assertNull(next(VideoUploadActivity.class));
    }

    @Test
    public void picturesPickedFromThePublishDialogOpenTheImagePost() throws Exception {
        Jobs.login(server, "13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.ACCESS_FINE_LOCATION");
        MainActivity main = Jobs.open(MainActivity.class, new Intent());
        Jobs.click(((BottomBar) main.findViewById(R.id.bottomBar)).getItem(2));
        Jobs.click(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.ll_pub_image_text));
        Intent pick = next(MatisseActivity.class);

        ArrayList<String> paths = new ArrayList<>(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.png"));
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH, paths));
        assertEquals(paths, next(PubImageActivity.class).getStringArrayListExtra("data"));
    }

    @Test
    public void messagesBadgeCountsCommentsThenShowsADotThenNothing() throws Exception {
        MainActivity main = Jobs.open(MainActivity.class, new Intent());
        BottomBar bar = main.findViewById(R.id.bottomBar);
        NoticeManager.getNotice().message.comment = 2;
        NoticeManager.getNotice().message.like = 1;
        NoticeManager.clear(main, NoticeManager.FLAG_CLEAR_SYSTEM);
        assertEquals(2, bar.getItem(3).getUnreadCount());

        NoticeManager.clear(main, NoticeManager.FLAG_CLEAR_COMMENT);
        assertEquals(0, bar.getItem(3).getUnreadCount());
        assertTrue(bar.getItem(3).findViewById(R.id.tv_message_tip).isShown());

        NoticeManager.clear(main, NoticeManager.FLAG_CLEAR_LIKE);
        assertFalse(bar.getItem(3).findViewById(R.id.tv_message_tip).isShown());
    }

    @Test
    public void loggedOutUserIsSentToLoginExceptForOfflineDownloads() throws Exception {
        MainActivity main = Jobs.open(MainActivity.class, new Intent());
        BottomBar bar = main.findViewById(R.id.bottomBar);
        Jobs.click(bar.getItem(2));
        assertNotNull(next(LoginActivity.class));

        Jobs.click(bar.getItem(4));
        assertTrue(StartupJobsTest.shows(main.getWindow().getDecorView(), main.getString(R.string.vsui_login)));
        RecyclerView tools = main.findViewById(R.id.rv_mine_tool);
        Jobs.click(tools.getChildAt(4));
        assertNotNull(next(LoginActivity.class));
        Jobs.click(tools.getChildAt(5));
        assertNotNull(next(OfflineDownloadActivity.class));
    }

    @Test
    public void backTwiceWithinThreeSecondsLeaves() throws Exception {
        MainActivity main = Jobs.open(MainActivity.class, new Intent());
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
