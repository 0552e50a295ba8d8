package com.fenmeren.wujike.app.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fenmeren.wujike.Jobs;
import com.fenmeren.wujike.ServerRule;
import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.api.UserApi;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.account.activity.BindPhoneActivity;
import com.fenmeren.wujike.app.account.activity.LoginActivity;
import com.fenmeren.wujike.app.account.login.LoginPresenter;
import com.fenmeren.wujike.app.setting.SettingsActivity;
import com.fenmeren.wujike.api.result.user.User;
import com.google.gson.JsonObject;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J06 (phone and SMS code login) and J07 (third-party logins, binding a phone). */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /** J06: the code the server sent logs the seeded user in and closes the screen. */
    @Test
    public void phoneCodeLogin() throws Exception {
        LoginActivity login = Jobs.open(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.edt_user_phone)).setText("13800000001");
        Jobs.click(login.findViewById(R.id.tv_phone_code));
        String code = server.server().lastCode("13800000001");
        ((EditText) login.findViewById(R.id.edt_user_code)).setText(code);
        assertTrue(login.findViewById(R.id.btn_user_login).isEnabled());
        Jobs.click(login.findViewById(R.id.btn_user_login));

        assertTrue(AccountHelper.isLogin());
        assertEquals(1, AccountHelper.getUserId());
        assertEquals("小舞", AccountHelper.getUser().getUsername());
        assertTrue(login.isFinishing());

        // the login's session goes with calls that name no user: my own dance list is deleted
        UserApi.deleteDanceList("1", ignored());
        Jobs.idle();
        assertNull(server.server().row("dance_lists", 1));
    }

    /** An empty or malformed number asks the server for no code; a wrong code logs nobody in. */
    @Test
    public void refusedPhoneOrCode() throws Exception {
        LoginActivity login = Jobs.open(LoginActivity.class, new Intent());
        EditText phone = login.findViewById(R.id.edt_user_phone);
        phone.setText("");
        Jobs.click(login.findViewById(R.id.tv_phone_code));
        phone.setText("1380000");
        Jobs.click(login.findViewById(R.id.tv_phone_code));
        phone.setText("23800000001");
        assertFalse(login.findViewById(R.id.tv_phone_code).isEnabled());
        Jobs.click(login.findViewById(R.id.tv_phone_code));
        assertNull(server.server().lastCode("23800000001"));
        assertNull(server.server().lastCode("1380000"));

        phone.setText("13800000001");
        Jobs.click(login.findViewById(R.id.tv_phone_code));
        String code = server.server().lastCode("13800000001");
        ((EditText) login.findViewById(R.id.edt_user_code)).setText(code.equals("1234") ? "4321" : "1234");
        Jobs.click(login.findViewById(R.id.btn_user_login));
        assertFalse(AccountHelper.isLogin());
        assertFalse(login.isFinishing());
    }

    /** Leaving the login screen while its login is on the way: the answer comes to a closed screen and is dropped. */
    @Test
    public void closedWhileLoggingIn() throws Exception {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup();
        LoginActivity login = controller.get();
        ((EditText) login.findViewById(R.id.edt_user_phone)).setText("13800000001");
        Jobs.click(login.findViewById(R.id.tv_phone_code));
        ((EditText) login.findViewById(R.id.edt_user_code)).setText(server.server().lastCode("13800000001"));
        login.findViewById(R.id.btn_user_login).performClick();
        controller.pause().stop().destroy();
        Jobs.idle();
        assertFalse(AccountHelper.isLogin());
    }

    /**
     * J07: WeChat, QQ and Weibo are not installed here, so each button says so and logs nobody in.
     * A third-party sign-in the server does not know (1010) opens BindPhoneActivity, whose code logs
     * the new user in with the sign-in bound to the phone.
     */
    @Test
    public void thirdPartyLoginBindsPhone() throws Exception {
        LoginActivity login = Jobs.open(LoginActivity.class, new Intent());
        Jobs.click(login.findViewById(R.id.ib_login_wechat));
        assertTrue(shows(ShadowDialog.getLatestDialog(), login.getString(R.string.vsui_share_install_wechat_tips)));
        Jobs.click(login.findViewById(R.id.ib_login_qq));
        assertTrue(shows(ShadowDialog.getLatestDialog(), login.getString(R.string.vsui_share_install_qq_tips)));
        Jobs.click(login.findViewById(R.id.ib_login_weibo));
        assertTrue(shows(ShadowDialog.getLatestDialog(), login.getString(R.string.vsui_share_install_weibo_tips)));
        assertFalse(AccountHelper.isLogin());

        // what WechatManager's callback hands on after WeChat's authorization
        new LoginPresenter(login, login).loginByThirdParty("device", 1, "wx-open-9", "", "微信舞者", "wx-union-9");
        Jobs.idle();
        Intent bind = Jobs.nextStarted();
        assertEquals(BindPhoneActivity.class.getName(), bind.getComponent().getClassName());
        BindPhoneActivity activity = Jobs.open(BindPhoneActivity.class, bind);
        ((EditText) activity.findViewById(R.id.edt_user_phone)).setText("13900000009");
        Jobs.click(activity.findViewById(R.id.tv_phone_code));
        ((EditText) activity.findViewById(R.id.edt_user_code)).setText(server.server().lastCode("13900000009"));
        Jobs.click(activity.findViewById(R.id.btn_user_login));

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(AccountHelper.isLogin());
        assertEquals("微信舞者", AccountHelper.getUser().getUsername());
        JsonObject user = server.server().row("users", AccountHelper.getUserId());
        assertEquals("13900000009", user.get("phone").getAsString());
        assertEquals("1:wx-open-9", user.get("open_id").getAsString());

        // the bind's session goes with calls that name no user: the new user's own dance list is deleted
        int list = server.post("v1/dance-alone/create-dance-alone", "user_id", user.get("id").getAsInt(),
                "access_token", AccountHelper.getUser().getToken(), "dance_alone_name", "我的舞单")
                .getAsJsonObject("obj").get("id").getAsInt();
        UserApi.deleteDanceList(String.valueOf(list), ignored());
        Jobs.idle();
        assertNull(server.server().row("dance_lists", list));
    }

    /** J08: logging out from Settings ends the server's session and the app's account. */
    @Test
    public void logoutFromSettings() throws Exception {
        User user = Jobs.login(server, "13800000001");
        SettingsActivity settings = Jobs.open(SettingsActivity.class, new Intent());
        View logout = settings.findViewById(R.id.btn_app_logout);
        assertTrue(logout.isShown());
        Jobs.click(logout);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // AccountHelper.logout checks 200 ms later

        assertFalse(AccountHelper.isLogin());
        assertTrue(settings.isFinishing());
        assertEquals(106, server.post("v5/user/user-info", "user_id", user.getId(), "access_token", user.getToken())
                .get("code").getAsInt());
    }

    private static TextHttpResponseHandler ignored() {
        return new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
            }
        };
    }

    /** The dialog showed the text (LoginActivity shows errors in its progress dialog and hideLoading closes it). */
    private static boolean shows(Dialog dialog, String text) {
        return dialog != null && has(dialog.getWindow().getDecorView(), text);
    }

    private static boolean has(View view, String text) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (has(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
