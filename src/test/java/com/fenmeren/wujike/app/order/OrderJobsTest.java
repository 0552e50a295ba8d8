package com.fenmeren.wujike.app.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenmeren.wujike.Jobs;
import com.fenmeren.wujike.ServerRule;
import com.fenmeren.wujike.api.result.user.OrderInfo;
import com.fenmeren.wujike.api.result.user.User;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.course.ui.activity.CourseDetailsActivity;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J18 book and pay a class, J19 pay it with a dance card, J62 my orders and continue paying. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    @Rule
    public final ServerRule server = new ServerRule();

    private Intent started;

    /** Opens the screen the app asked for last, as the system would. */
    private Activity openStarted() throws InterruptedException {
        started = Jobs.nextStarted();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) classOf(started);
        Activity activity = Robolectric.buildActivity(cls, started).setup().get();
        Jobs.idle();
        return activity;
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Hands the finished screen's result back to the screen that started it. */
    private void returnResult(Activity from, Activity to, Intent request) throws InterruptedException {
        shadowOf(to).receiveResult(request, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        Jobs.idle();
    }

    static void tapInDialog(String text) throws InterruptedException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        Jobs.click(found.get(0));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private OrderInfo unpaidOrder(User user, int classId) throws Exception {
        JsonObject order = server.post("v2-6-0/order/create", "user_id", user.getId(), "access_token",
                user.getToken(), "class_id", classId, "num", 1).getAsJsonObject("obj");
        return AppOperator.getGson().fromJson(order, OrderInfo.class);
    }

    @Test
    public void j18_bookAClassWithACouponAndPayFromTheWallet() throws Exception {
        Jobs.login(server, "13800000001");
        Activity details = Jobs.open(CourseDetailsActivity.class, new Intent().putExtra("COURSE_ID", 1));
        Jobs.click(details.findViewById(R.id.tv_course_buy));
        Activity confirm = openStarted();
        Intent confirmRequest = started;
        assertEquals("1张可用", text(confirm, R.id.tv_coupon_num));

        Jobs.click(confirm.findViewById(R.id.layout_coupon));
        Activity coupons = openStarted();
        Jobs.click(((RecyclerView) coupons.findViewById(R.id.rv_coupon)).getChildAt(0));
        Jobs.click(coupons.findViewById(R.id.iv_right_text));
        returnResult(coupons, confirm, started);
        assertEquals("-20.00舞点", text(confirm, R.id.tv_coupon_num));

        Jobs.click(confirm.findViewById(R.id.btn_payment));
        Activity payment = openStarted();
        Intent paymentRequest = started;
        assertEquals("确认支付 ¥78.00", text(payment, R.id.btn_payment));
        Jobs.click(payment.findViewById(R.id.btn_payment));
        tapInDialog("确定");

        assertEquals(122.0, server.server().row("users", 1).get("balance").getAsDouble(), 0.001);
        JsonObject order = server.server().rows("orders").get(4);
        assertEquals(1, order.get("class_id").getAsInt());
        assertEquals(2, order.get("status").getAsInt());
        assertEquals(order.get("order_no"), server.server().row("coupons", 1).get("order_no"));
        assertEquals(1, server.post("v5/course/class-users", "class_id", 1).getAsJsonObject("obj").get("pay_total").getAsInt());
        returnResult(payment, confirm, paymentRequest);
        returnResult(confirm, details, confirmRequest);
        assertEquals("查看我的预约", text(details, R.id.tv_course_buy));
    }

    @Test
    public void j18_couponsPastTheFirstPageAreLoadedAtTheEndOfTheList() throws Exception {
        // 小雨 has eleven usable coupons, one more than a page
        Jobs.login(server, "13800000006");
        Activity details = Jobs.open(CourseDetailsActivity.class, new Intent().putExtra("COURSE_ID", 1));
        Jobs.click(details.findViewById(R.id.tv_course_buy));
        Activity confirm = openStarted();
        Jobs.click(confirm.findViewById(R.id.layout_coupon));
        RecyclerView list = openStarted().findViewById(R.id.rv_coupon);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Jobs.idle();
        assertEquals(11, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
    }

    @Test
    public void j19_activateADanceCardAndPayTheClassWithIt() throws Exception {
        // the seeded user's month card for the Shanghai studio is not activated yet
        User user = Jobs.login(server, "13800000001");
        Activity payment = Jobs.open(OrderPaymentActivity.class,
                new Intent().putExtra("order", unpaidOrder(user, 4)).putExtra("courseId", 4));
        Jobs.click(payment.findViewById(R.id.layout_course_package));
        Activity cards = openStarted();
        Jobs.click(((RecyclerView) cards.findViewById(R.id.rv_payment_package)).getChildAt(0));
        tapInDialog("确定");
        assertTrue(server.server().row("user_cards", 2).get("is_activated").getAsBoolean());
        returnResult(cards, payment, started);
        assertEquals("上海月卡", text(payment, R.id.tv_card_name));

        Jobs.click(payment.findViewById(R.id.btn_payment));
        tapInDialog("确定");
        JsonObject order = server.server().rows("orders").get(4);
        assertEquals(2, order.get("status").getAsInt());
        assertEquals(2, order.get("card_id").getAsInt());
        assertEquals(200.0, server.server().row("users", 1).get("balance").getAsDouble(), 0.001);
    }

    @Test
    public void j62_myUnpaidOrderItsPageAndContinuePaying() throws Exception {
        User user = Jobs.login(server, "13800000001");
        OrderInfo unpaid = unpaidOrder(user, 1);
        Activity orders = Jobs.open(UserOrderActivity.class, new Intent());
        RecyclerView unpaidTab = ((View) orders.findViewById(R.id.vp_user_order)).findViewById(R.id.recyclerView);
        assertEquals("待付款", text(orders, R.id.tv_order_status));
        Jobs.click(unpaidTab.getChildAt(0));
        OrderDetailActivity page = (OrderDetailActivity) openStarted();

        // the order page's script asks to continue paying
        page.orderContinueToPay("{\"id\":1,\"category\":1,\"price\":\"98.00\"}");
        Activity payment = openStarted();
        assertEquals("确认支付 ¥98.00", text(payment, R.id.btn_payment));
        Jobs.click(payment.findViewById(R.id.btn_payment));
        tapInDialog("确定");
        assertEquals(2, server.server().rows("orders").get(4).get("status").getAsInt());
        assertEquals(unpaid.getOrderNo(), server.server().rows("orders").get(4).get("order_no").getAsString());
        assertEquals(102.0, server.server().row("users", 1).get("balance").getAsDouble(), 0.001);
    }

    /** J62: my order's row shows the cover placeholder from its first frame while the cover loads. */
    @Test
    public void j62_orderRowsShowTheCoverPlaceholderWhileItLoads() throws Exception {
        Jobs.login(server, "13800000001");
        ActivityController<UserOrderActivity> controller = Robolectric.buildActivity(UserOrderActivity.class).create();
        ViewGroup pages = controller.get().findViewById(R.id.vp_user_order);
        List<String> blank = new ArrayList<>();
        pages.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            for (int p = 0; p < pages.getChildCount(); p++) {
                ViewGroup list = pages.getChildAt(p).findViewById(R.id.recyclerView);
                for (int i = 0; list != null && i < list.getChildCount(); i++) {
                    ImageView cover = list.getChildAt(i).findViewById(R.id.iv_course_cover);
                    if (cover != null && cover.getDrawable() == null) {
                        blank.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_course_name)).getText().toString());
                    }
                }
            }
        });
        controller.start().resume().visible();
        Jobs.idle();
        assertNotNull(pages.findViewById(R.id.iv_course_cover));
        assertEquals("[]", blank.toString());
    }
}
