package com.fenmeren.wujike;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.api.client.ApiHttpClient;
import com.fenmeren.wujike.api.result.user.User;
import com.fenmeren.wujike.api.utils.AppOperator;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** What the job tests share: a seeded user logged in, a screen opened, a tap, and waiting for the server's answers. */
public final class Jobs {

    private Jobs() {
    }

    /**
     * Logs the seeded user with this phone in through the server's phone-code flow and the app's AccountHelper; the
     * app's client sends the session cookie that the login's answer sets, as it does when set up with it stored.
     */
    public static User login(ServerRule rule, String phone) throws Exception {
        User user = AppOperator.getGson().fromJson(rule.login(phone), User.class);
        AccountHelper.login(user);
        ApiHttpClient.setCookieHeader("access_token=" + user.getToken());
        return user;
    }

    /** Opens the activity as the system would (create, start, resume) and waits for its first server calls. */
    public static <T extends Activity> T open(Class<T> cls, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
        idle();
        return activity;
    }

    public static void click(View view) throws InterruptedException {
        view.performClick();
        idle();
    }

    /** The activity the app asked to start last, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Runs the main looper while the app's background work (server calls on loopj's threads) comes back. */
    public static void idle() throws InterruptedException {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
