package com.fenmeren.wujike.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.fenmeren.wujike.Jobs;
import com.fenmeren.wujike.api.result.dance.DanceCardInfo;
import com.fenmeren.wujike.app.account.activity.UserDanceCardDetailActivity;
import com.fenmeren.wujike.app.account.activity.UserFollowFansActivity;
import com.fenmeren.wujike.app.course.ui.activity.TeacherCourseListActivity;
import com.fenmeren.wujike.app.evaluate.ui.DynamicCommentActivity;
import com.fenmeren.wujike.app.main.ui.activity.MainActivity;
import com.fenmeren.wujike.app.message.ui.SystemMessageActivity;
import com.fenmeren.wujike.app.video.ui.activity.VideoDetailActivity;
import com.fenmeren.wujike.app.web.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** PushReceiver: an opened notification's type picks the screen and its extras; messages reach the main screen only while it is shown. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void openedNotificationRoutesByType() {
        Intent timetable = opened("{\"type\":100,\"user_id\":1,\"date\":1700000000000}", TeacherCourseListActivity.class);
        assertEquals(1700000000000L, timetable.getLongExtra("date", 0));
        assertTrue((timetable.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        Intent fans = opened("{\"type\":300,\"user_id\":4}", UserFollowFansActivity.class);
        assertFalse(fans.getBooleanExtra("isFollowOrFans", true));
        assertEquals(4, fans.getIntExtra("userId", 0));

        assertEquals(3, opened("{\"type\":400,\"user_id\":1,\"id\":3}", DynamicCommentActivity.class).getIntExtra("DYNAMIC_ID", 0));
        assertEquals(2, opened("{\"type\":401,\"user_id\":1,\"id\":2}", VideoDetailActivity.class).getIntExtra("video_cover_id", 0));

        Intent web = opened("{\"type\":500,\"user_id\":1,\"id\":1,\"href\":\"http://x/1.html\",\"title\":\"夏日翻跳大赛\"}", WebActivity.class);
        assertEquals(4, web.getIntExtra("type", 0));
        assertEquals(1, web.getIntExtra("id", 0));
        assertEquals("http://x/1.html", web.getStringExtra("url"));
        assertEquals("夏日翻跳大赛", web.getStringExtra("title"));

        DanceCardInfo card = opened("{\"type\":600,\"user_id\":1,\"id\":7}", UserDanceCardDetailActivity.class).getParcelableExtra("data");
        assertEquals(7, card.getId());

        opened("{\"type\":10000,\"user_id\":1}", SystemMessageActivity.class);
    }

    @Test
    public void unknownTypeOrMissingFieldsOpenNothing() {
        receive("cn.jpush.android.intent.NOTIFICATION_OPENED", "{\"type\":700,\"user_id\":1,\"id\":1}");
        receive("cn.jpush.android.intent.NOTIFICATION_OPENED", "{\"type\":200,\"id\":1}");
        receive("cn.jpush.android.intent.NOTIFICATION_OPENED", "{\"type\":500,\"user_id\":1,\"id\":1}");
        assertNull(Jobs.nextStarted());
    }

    @Test
    public void messageIsForwardedOnlyWhileTheMainScreenIsShown() {
        final List<Intent> forwarded = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                forwarded.add(intent);
            }
        }, new IntentFilter("com.fenmeren.wujike.app.MESSAGE_RECEIVED_ACTION"));

        MainActivity.isResumed = false;
        receive("cn.jpush.android.intent.MESSAGE_RECEIVED", "{\"type\":1}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(forwarded.isEmpty());

        MainActivity.isResumed = true;
        receive("cn.jpush.android.intent.MESSAGE_RECEIVED", "{}");
        receive("cn.jpush.android.intent.MESSAGE_RECEIVED", "{\"type\":1}");
        MainActivity.isResumed = false;
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, forwarded.size());
        assertEquals("hello", forwarded.get(0).getStringExtra("message"));
        assertFalse(forwarded.get(0).hasExtra("extras"));
        assertEquals("{\"type\":1}", forwarded.get(1).getStringExtra("extras"));
    }

    private Intent opened(String extra, Class<?> target) {
        receive("cn.jpush.android.intent.NOTIFICATION_OPENED", extra);
        Intent started = Jobs.nextStarted();
        assertEquals(target.getName(), started.getComponent().getClassName());
        return started;
    }

    private void receive(String action, String extra) {
        new PushReceiver().onReceive(app, new Intent(action)
                .putExtra("cn.jpush.android.MESSAGE", "hello").putExtra("cn.jpush.android.EXTRA", extra));
    }
}
