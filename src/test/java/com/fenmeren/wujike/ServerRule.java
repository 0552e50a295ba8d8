package com.fenmeren.wujike;

import android.app.Application;

import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.api.client.ApiHttpClient;
import com.fenmeren.wujike.api.client.Setting;
import com.fenmeren.wujike.server.StubServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Starts the stub API server for one test and writes its address into the app's serverUrl setting.
 * Robolectric has created the Application before a test runs: an API client it built already is
 * built again (ApiHttpClient.init) so that it follows the setting.
 */
public class ServerRule extends ExternalResource {

    private StubServer server;

    @Override
    protected void before() throws Throwable {
        server = StubServer.start();
        Application application = RuntimeEnvironment.getApplication();
        Setting.updateServerUrl(application, server.url());
        // Robolectric keeps static state between tests: bind the account to this test's Application
        java.lang.reflect.Field account = AccountHelper.class.getDeclaredField("instances");
        account.setAccessible(true);
        account.set(null, null);
        AccountHelper.init(application);
        if (ApiHttpClient.getHttpClient() != null) {
            // what it sent to the old address ends here, cancelled or failed: a failure cancels
            // all the client's requests, and must not reach this test's
            ApiHttpClient.getHttpClient().cancelAllRequests(true);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            ApiHttpClient.init(application);
        }
    }

    @Override
    protected void after() {
        server.stop();
    }

    public StubServer server() {
        return server;
    }

    /** POSTs a form (name, value, ...) as the app does and returns the envelope {code, msg, obj}. */
    public JsonObject post(String path, Object... pairs) throws IOException {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < pairs.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(pairs[i]).append('=')
                    .append(URLEncoder.encode(String.valueOf(pairs[i + 1]), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
        }
        return new JsonParser().parse(body.toString("UTF-8")).getAsJsonObject();
    }

    /**
     * Logs a user in by the phone code flow (SMS code, then login) and returns the User, whose
     * "id" and "access_token" make the session; a test hands it to AccountHelper.login.
     */
    public JsonObject login(String phone) throws IOException {
        post("v1/user/sendmessage", "phone", phone);
        return post("v2-6-1/user/login", "phone", phone, "verify", server.lastCode(phone), "login_type", 0,
                "device_name", "Android", "device_id", "test", "registration_id", "").getAsJsonObject("obj");
    }
}
