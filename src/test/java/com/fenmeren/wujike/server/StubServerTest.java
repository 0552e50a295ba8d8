package com.fenmeren.wujike.server;

import com.fenmeren.wujike.ServerRule;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The stub server's rules that the jobs rest on: sessions (J06) and wallet payments (J18). */
public class StubServerTest {

    @Rule
    public final ServerRule rule = new ServerRule(false);

    @Test
    public void sessionCallsAnswer105WithoutTokenAnd106WithAWrongOne() throws Exception {
        assertEquals(105, rule.post("v5/user/user-info", "user_id", 1).get("code").getAsInt());
        assertEquals(106, rule.post("v5/user/user-info", "user_id", 1, "access_token", "nope").get("code").getAsInt());
        assertEquals(1004, rule.post("v2-6-1/user/login", "phone", "13800000001", "verify", "0000", "login_type", 0)
                .get("code").getAsInt());

        JsonObject user = rule.login("13800000001");
        String token = user.get("access_token").getAsString();
        assertEquals(1, user.get("id").getAsInt());
        assertEquals("小舞", rule.post("v5/user/user-info", "user_id", 1, "access_token", token)
                .getAsJsonObject("obj").get("username").getAsString());
        // a token is one user's session only, and logging out ends it
        assertEquals(106, rule.post("v5/user/user-info", "user_id", 4, "access_token", token).get("code").getAsInt());
        rule.post("v4/user/logout", "user_id", 1);
        assertEquals(106, rule.post("v5/user/user-info", "user_id", 1, "access_token", token).get("code").getAsInt());
    }

    @Test
    public void walletPaymentRefusesWhenShortAndOtherwiseTakesTheSeatAndTheMoney() throws Exception {
        // 阿杰 (id 4) has 50 in his wallet; the class costs 98
        String token = rule.login("13800000004").get("access_token").getAsString();
        String order = rule.post("v2-6-0/order/create", "user_id", 4, "access_token", token, "class_id", 1, "num", 1)
                .getAsJsonObject("obj").get("order_no").getAsString();
        JsonObject refused = rule.post("v2-7-0/pay/payment", "user_id", 4, "access_token", token, "order_no", order,
                "id", 0, "pay_type", 0);
        assertEquals(2001, refused.get("code").getAsInt());
        assertEquals(50.0, rule.server().row("users", 4).get("balance").getAsDouble(), 0.001);
        assertEquals(1, rule.post("v2-5-7/pay/query", "user_id", 4, "access_token", token, "order_no", order)
                .getAsJsonObject("obj").get("pay_status").getAsInt());

        // 小舞 (id 1) has 200: paying lowers it and the class shows as booked
        token = rule.login("13800000001").get("access_token").getAsString();
        order = rule.post("v2-6-0/order/create", "user_id", 1, "access_token", token, "class_id", 1, "num", 1)
                .getAsJsonObject("obj").get("order_no").getAsString();
        assertEquals(200, rule.post("v2-7-0/pay/payment", "user_id", 1, "access_token", token, "order_no", order,
                "id", 0, "pay_type", 0).get("code").getAsInt());
        assertEquals("102.00", rule.post("v5/user/wallet-balance", "user_id", 1, "access_token", token)
                .getAsJsonObject("obj").get("blance").getAsString());
        assertEquals(2, rule.post("v5/course/class-info", "user_id", 1, "class_id", 1)
                .getAsJsonObject("obj").get("is_buy").getAsInt());
    }
}
