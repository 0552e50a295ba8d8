package com.fenmeren.wujike.app.order;

import android.app.Activity;
import android.content.Intent;

import com.fenmeren.wujike.Jobs;
import com.fenmeren.wujike.ServerRule;
import com.fenmeren.wujike.api.result.user.OrderInfo;
import com.fenmeren.wujike.api.result.user.User;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.account.activity.UserWalletRechargeActivity;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.fenmeren.wujike.app.order.OrderJobsTest.tapInDialog;
import static com.fenmeren.wujike.app.order.OrderJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules a class order's payment screen keeps: the wallet's balance, coupons against cards, cancelling, member prices. */
@RunWith(RobolectricTestRunner.class)
public class PaymentRulesTest {

    @Rule
    public final ServerRule server = new ServerRule();

    private Activity paymentScreen(String phone, int classId, Object... more) throws Exception {
        User user = Jobs.login(server, phone);
        Object[] form = {"user_id", user.getId(), "access_token", user.getToken(), "class_id", classId, "num", 1};
        Object[] all = new Object[form.length + more.length];
        System.arraycopy(form, 0, all, 0, form.length);
        System.arraycopy(more, 0, all, form.length, more.length);
        JsonObject order = server.post("v2-6-0/order/create", all).getAsJsonObject("obj");
        return Jobs.open(OrderPaymentActivity.class, new Intent().putExtra("courseId", classId)
                .putExtra("order", AppOperator.getGson().fromJson(order, OrderInfo.class)));
    }

    @Test
    public void aShortWalletIsNotChargedAndOffersATopUp() throws Exception {
        // 阿杰 has 50 in his wallet; the class costs 98
        Activity payment = paymentScreen("13800000004", 1);
        assertEquals("钱包余额不足（50.00舞点）", text(payment, R.id.ct_payment));
        Jobs.click(payment.findViewById(R.id.btn_payment));
        tapInDialog("确定");
        assertFalse(payment.isFinishing());
        assertEquals(1, server.server().rows("orders").get(4).get("status").getAsInt());
        assertEquals(50.0, server.server().row("users", 4).get("balance").getAsDouble(), 0.001);

        Jobs.click(payment.findViewById(R.id.btn_recharge));
        assertEquals(UserWalletRechargeActivity.class.getName(), Jobs.nextStarted().getComponent().getClassName());
    }

    @Test
    public void anOrderWithACouponCannotTakeADanceCardAndCancellingFreesTheCoupon() throws Exception {
        Activity payment = paymentScreen("13800000001", 1, "coupon_id", 1);
        Jobs.click(payment.findViewById(R.id.layout_course_package));
        assertEquals("已使用优惠券，不能同时使用舞卡", ShadowToast.getTextOfLatestToast());
        assertEquals(null, Jobs.nextStarted());

        Jobs.click(payment.findViewById(R.id.iv_right_text));
        tapInDialog("取消订单");
        assertTrue(payment.isFinishing());
        assertTrue(shadowOf(payment).getResultIntent().getBooleanExtra("order_cancel", false));
        assertEquals(5, server.server().rows("orders").get(4).get("status").getAsInt());
        assertFalse(server.server().row("coupons", 1).has("order_no"));
    }

    @Test
    public void aMembersPriceIsShownAtTheirRate() throws Exception {
        // 小雨 pays 80% as a member
        Activity payment = paymentScreen("13800000006", 1);
        assertEquals("8折 确认支付 ¥78.40", text(payment, R.id.btn_payment));
    }
}
