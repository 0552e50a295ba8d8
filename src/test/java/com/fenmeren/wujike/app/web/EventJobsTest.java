package com.fenmeren.wujike.app.web;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenmeren.wujike.Jobs;
import com.fenmeren.wujike.ServerRule;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.account.activity.LoginActivity;
import com.fenmeren.wujike.app.account.activity.UserActivitiesActivity;
import com.fenmeren.wujike.app.discover.ui.activity.VideoCategoryActivity;
import com.fenmeren.wujike.app.main.ui.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** J29 the events on the home tab and an event's page with its JsBridge (taking part needs a login); J31 the events I joined. */
@RunWith(RobolectricTestRunner.class)
public class EventJobsTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void anEventFromTheHomeTabOpensItsPageWhoseBridgeStartsTakingPart() throws Exception {
        Jobs.login(server, "13800000001");
        MainActivity main = Jobs.open(MainActivity.class, new Intent());
        RecyclerView events = rows(main.findViewById(R.id.rv_activities));
        assertEquals("夏日翻跳大赛", ((TextView) events.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("已结束", ((TextView) events.getChildAt(1).findViewById(R.id.tv_state)).getText().toString());

        Jobs.click(events.getChildAt(0));
        Intent page = started(WebActivity.class);
        assertEquals(4, page.getIntExtra("type", 0));
        String href = server.server().url() + "files/activity/1.html";
        assertEquals(href, page.getStringExtra("url"));

        WebActivity web = Jobs.open(WebActivity.class, page);
        WebView webView = find(web.findViewById(R.id.web_parent), WebView.class);
        assertEquals(href, shadowOf(webView).getLastLoadedUrl());
        assertEquals("夏日翻跳大赛", ((TextView) web.findViewById(R.id.toolbar_title)).getText().toString());

        Jobs.click(web.findViewById(R.id.iv_right_text));
        Intent videos = started(VideoCategoryActivity.class);
        assertEquals(1, videos.getIntExtra("ACTIVITYID", 0));

        // the page's "take part" button: android.jumpToVideoPublish()
        ((JsBridge) shadowOf(webView).getJavascriptInterface("android")).jumpToVideoPublish();
        Intent record = started(ActivitiesRecordTransitionActivity.class);
        assertEquals(1, record.getIntExtra("activities_id", 0));
        assertEquals("夏日翻跳大赛", record.getStringExtra("activities_title"));
    }

    @Test
    public void myJoinedEventListsTheRunningOneAndOpensItsPage() throws Exception {
        Jobs.login(server, "13800000001");
        UserActivitiesActivity activity = Jobs.open(UserActivitiesActivity.class, new Intent());
        ViewPager pager = activity.findViewById(R.id.vp_user_activity);
        RecyclerView running = rows(pager.getChildAt(0).findViewById(R.id.recyclerView));
        assertEquals("夏日翻跳大赛", ((TextView) running.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals(2, running.getAdapter().getItemCount()); // the event and the "no more" row
        RecyclerView ended = (RecyclerView) pager.getChildAt(1).findViewById(R.id.recyclerView);
        assertEquals(1, ended.getAdapter().getItemCount()); // the empty view only

        Jobs.click(running.getChildAt(0));
        Intent page = started(WebActivity.class);
        assertEquals(4, page.getIntExtra("type", 0));
        assertEquals(1, page.getIntExtra("id", 0));
        assertEquals(server.server().url() + "files/activity/1.html", page.getStringExtra("url"));
    }

    @Test
    public void theEventPageAsksALoggedOutUserToLogInBeforeTakingPart() throws Exception {
        WebActivity web = Jobs.open(WebActivity.class, new Intent().putExtra("type", 4).putExtra("id", 1)
                .putExtra("title", "夏日翻跳大赛").putExtra("url", server.server().url() + "files/activity/1.html"));

        ((JsBridge) shadowOf(find(web.findViewById(R.id.web_parent), WebView.class)).getJavascriptInterface("android"))
                .jumpToVideoPublish();

        assertEquals(LoginActivity.class.getName(), Jobs.nextStarted().getComponent().getClassName());
    }

    /** The list once the server's first page has come. */
    public static RecyclerView rows(View view) throws InterruptedException {
        RecyclerView list = (RecyclerView) view;
        for (int i = 0; i < 20 && list.getChildCount() < 2; i++) {
            Jobs.idle();
        }
        return list;
    }

    /** The next activity the app asked for of that class (others started meanwhile are passed over). */
    public static Intent started(Class<? extends Activity> cls) {
        for (Intent intent = Jobs.nextStarted(); intent != null; intent = Jobs.nextStarted()) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(cls.getName())) {
                return intent;
            }
        }
        throw new AssertionError(cls.getSimpleName() + " was not started");
    }

    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
