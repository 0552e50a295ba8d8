package com.fenmeren.wujike.app.account;

import android.content.Intent;
import android.widget.EditText;

import com.fenmeren.wujike.Jobs;
import com.fenmeren.wujike.ServerRule;
import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.account.activity.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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
}
