package com.fenmeren.wujike.api.client;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The API address comes from the stored "serverUrl" setting. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    @Test
    public void serverUrlIsTheStoredSettingOrTheDefault() {
        Application app = (Application) RuntimeEnvironment.getApplication();
        assertEquals("https://api.dancevideo.example/", Setting.getServerUrl(app));

        Setting.updateServerUrl(app, "http://127.0.0.1:8123/");
        assertEquals("http://127.0.0.1:8123/", Setting.getServerUrl(app));

        ApiHttpClient.init(app);
        assertEquals("http://127.0.0.1:8123/v1/user/sendmessage", ApiHttpClient.getAbsoluteApiUrl("v1/user/sendmessage"));
        assertEquals("https://cdn.example/a.apk", ApiHttpClient.getAbsoluteApiUrl("https://cdn.example/a.apk"));
    }
}
