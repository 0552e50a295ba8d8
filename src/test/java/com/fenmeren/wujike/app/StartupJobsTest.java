package com.fenmeren.wujike.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenmeren.wujike.Jobs;
import com.fenmeren.wujike.ServerRule;
import com.fenmeren.wujike.api.result.user.User;
import com.fenmeren.wujike.app.course.ui.activity.CourseDetailsActivity;
import com.fenmeren.wujike.app.evaluate.ui.DynamicCommentActivity;
import com.fenmeren.wujike.app.main.ui.activity.MainActivity;
import com.fenmeren.wujike.app.video.ui.activity.VideoDetailActivity;
import com.fenmeren.wujike.app.view.bar.BottomBar;
import com.fenmeren.wujike.common.utils.code.SPUtils;
import com.fenmeren.wujike.view.banner.BGABanner;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start-up jobs: launch, guide, novice overlays, shared links, push notifications, unread badges. */
@RunWith(RobolectricTestRunner.class)
public class StartupJobsTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /** J01: a GPS fix in Shanghai is looked up on the server and cached; the first run goes to the guide. */
    @Test
    public void launchLocatesTheCityAndOpensTheGuide() throws Exception {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.46);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        SplashActivity splash = Jobs.open(SplashActivity.class, new Intent(Intent.ACTION_MAIN));

        assertTrue(splash.isFinishing());
        assertEquals(GuideActivity.class.getName(), Jobs.nextStarted().getComponent().getClassName());
        assertEquals(3, SPUtils.getInstance("cache_data").getInt("city_location_id"));
        assertEquals("上海", SPUtils.getInstance("cache_data").getString("city_location_name"));
    }

    /** J02: the guide's last page has the enter button; it opens the tabs, each showing the server's data. */
    @Test
    public void guideEntersTheMainScreenWithItsTabs() throws Exception {
        Jobs.login(server, "13800000001");
        Jobs.open(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        GuideActivity guide = Jobs.open(GuideActivity.class, Jobs.nextStarted());
        View enter = guide.findViewById(R.id.btn_guide_enter);
        assertFalse(enter.isShown());
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager)
                ((BGABanner) guide.findViewById(R.id.banner_guide_background)).getChildAt(0);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        assertTrue(enter.isShown());

        Jobs.click(enter);
        assertTrue(guide.isFinishing());
        assertFalse(SPUtils.getInstance("app_config").getBoolean("isFirstComing", true));
        MainActivity main = Jobs.open(MainActivity.class, Jobs.nextStarted());

        View root = main.getWindow().getDecorView();
        BottomBar bar = main.findViewById(R.id.bottomBar);
        assertTrue(shows(root, "舞吉客·三里屯店"));
        Jobs.click(bar.getItem(1));
        assertTrue(shows(root, "夏日翻跳大赛"));
        Jobs.click(bar.getItem(3));
        assertTrue(shows(root, "系统消息"));
        Jobs.click(bar.getItem(4));
        assertTrue(shows(root, "小舞"));
        assertTrue(shows(root, "爱跳舞的上班族"));
    }

    /** J03: the discover tab's teacher page and the feed tab's follow page each show their overlay once. */
    @Test
    public void noviceOverlaysShowOnceFromTheTabs() throws Exception {
        MainActivity main = Jobs.open(MainActivity.class, new Intent());
        Intent overlay = next(NoviceGuideActivity.class);
        assertEquals(1, overlay.getIntExtra("from", -1));
        NoviceGuideActivity novice = Jobs.open(NoviceGuideActivity.class, overlay);
        Jobs.click(novice.findViewById(R.id.iv_novice_bg));
        assertTrue(novice.isFinishing());

        Jobs.click(((BottomBar) main.findViewById(R.id.bottomBar)).getItem(1));
        assertEquals(2, next(NoviceGuideActivity.class).getIntExtra("from", -1));

        Jobs.open(MainActivity.class, new Intent());
        Jobs.click(((BottomBar) main.findViewById(R.id.bottomBar)).getItem(1));
        assertEquals(null, next(NoviceGuideActivity.class));
    }

    /** J04: a shared link reaches the splash through its VIEW filter and opens the post (type 1) or the video. */
    @Test
    public void sharedLinkOpensThePostOrTheVideo() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("wujike://open?type=1&id=3"));
        assertEquals(SplashActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, 0).activityInfo.name);
        Jobs.open(SplashActivity.class, link);
        Activity post = Jobs.open(DynamicCommentActivity.class, next(DynamicCommentActivity.class));
        assertTrue(shows(post.getWindow().getDecorView(), "今天的课好累但是好开心！"));

        Jobs.open(SplashActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("wujike://open?type=2&id=1")));
        Activity video = Jobs.open(VideoDetailActivity.class, next(VideoDetailActivity.class));
        assertTrue(shows(video.getWindow().getDecorView(), "周末 Hiphop freestyle"));

        // a link without its id opens no post, and the splash does not crash
        Jobs.open(SplashActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("wujike://open?type=1")));
        assertEquals(null, next(DynamicCommentActivity.class));
    }

    /** J05: an opened notification of type 200 opens that class's details. */
    @Test
    public void openedNotificationOpensItsTarget() throws Exception {
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", "{\"type\":200,\"user_id\":1,\"id\":1}");
        Intent opened = next(CourseDetailsActivity.class);
        assertEquals(1, opened.getIntExtra("COURSE_ID", 0));
        Activity details = Jobs.open(CourseDetailsActivity.class, opened);
        assertTrue(shows(details.getWindow().getDecorView(), "爵士舞基础"));
    }

    /** J60: the messages tab counts the unread comments, the mine tab has a dot; a pushed message brings a new count. */
    @Test
    public void badgesFollowTheServersUnreadCounts() throws Exception {
        User me = Jobs.login(server, "13800000001");
        MainActivity main = Jobs.open(MainActivity.class, new Intent());
        BottomBar bar = main.findViewById(R.id.bottomBar);
        int comments = server.post("v2-6-0/user/my-info-count", "user_id", me.getId())
                .getAsJsonObject("obj").getAsJsonObject("message").get("comment").getAsInt();
        assertTrue(comments > 0);
        assertEquals(comments, bar.getItem(3).getUnreadCount());
        assertTrue(bar.getItem(4).findViewById(R.id.tv_message_tip).isShown());

        JsonObject other = server.login("13800000004");
        server.post("v2/video/publish-comment", "user_id", other.get("id").getAsInt(),
                "access_token", other.get("access_token").getAsString(), "video_id", 6, "content", "一起练");
        push("cn.jpush.android.intent.MESSAGE_RECEIVED", "{}");
        assertEquals(comments + 1, bar.getItem(3).getUnreadCount());

        Jobs.click(bar.getItem(4));
        assertTrue(shows(main.getWindow().getDecorView(), "+1"));
        assertTrue(shows(main.getWindow().getDecorView(), main.getString(R.string.vsui_account_dance_card_new)));
    }

    private static void push(String action, String extra) throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()).addCategory(app.getPackageName())
                .putExtra("cn.jpush.android.MESSAGE", "").putExtra("cn.jpush.android.EXTRA", extra));
        Jobs.idle();
    }

    /** The next activity the app started of this class (others on the way are passed over), or null. */
    static Intent next(Class<? extends Activity> cls) {
        for (Intent intent = Jobs.nextStarted(); intent != null; intent = Jobs.nextStarted()) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(cls.getName())) {
                return intent;
            }
        }
        return null;
    }

    static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
