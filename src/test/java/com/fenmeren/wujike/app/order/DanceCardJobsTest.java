package com.fenmeren.wujike.app.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fenmeren.wujike.Jobs;
import com.fenmeren.wujike.ServerRule;
import com.fenmeren.wujike.api.result.user.User;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.account.activity.UserDanceCardActivity;
import com.fenmeren.wujike.app.account.activity.UserDanceCardDetailActivity;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.fenmeren.wujike.app.order.OrderJobsTest.tapInDialog;
import static com.fenmeren.wujike.app.order.OrderJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J65 buy a dance card, J66 my dance cards: details, usage, activate, freeze and extend. */
@RunWith(RobolectricTestRunner.class)
public class DanceCardJobsTest {

    @Rule
    public final ServerRule server = new ServerRule();

    private static <T extends Activity> T openStarted(Class<T> cls) throws InterruptedException {
        Intent next = Jobs.nextStarted();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, next).setup().get();
        Jobs.idle();
        return activity;
    }

    /** Scrolls the list, as a finger would, until the row shows, and taps it. */
    private static void tapRow(Activity activity, int id, int row) throws InterruptedException {
        RecyclerView list = activity.findViewById(id);
        for (int i = 0; i < 10 && list.findViewHolderForAdapterPosition(row) == null; i++) {
            list.scrollBy(0, list.getHeight() / 2);
        }
        Jobs.click(list.findViewHolderForAdapterPosition(row).itemView);
    }

    /** My cards, newest first: 0 the Shanghai month card (not activated), 1 the ten-class card. */
    private UserDanceCardDetailActivity myCard(int row) throws Exception {
        Activity cards = Jobs.open(UserDanceCardActivity.class, new Intent().putExtra("hasData", true));
        tapRow(cards, R.id.recyclerView, row);
        return openStarted(UserDanceCardDetailActivity.class);
    }

    @Test
    public void j65_buyADanceCardFromTheWallet() throws Exception {
        Jobs.login(server, "13800000001");
        Activity list = Jobs.open(DanceCardListActivity.class, new Intent().putExtra("shop_id", 1).putExtra("classtable_id", 0));
        tapRow(list, R.id.recyclerView, 1);
        DanceCardDetailActivity detail = openStarted(DanceCardDetailActivity.class);
        assertEquals("3次体验卡", text(detail, R.id.tv_dance_card_title));

        Jobs.click(detail.findViewById(R.id.btn_course_buy));
        Dialog payment = ShadowDialog.getLatestDialog();
        assertEquals("钱包支付（余额200.00舞点）", ((TextView) payment.findViewById(R.id.ct_payment)).getText().toString());
        Jobs.click(payment.findViewById(R.id.btn_payment));
        tapInDialog("确定");

        assertTrue(detail.isFinishing());
        assertEquals(50.0, server.server().row("users", 1).get("balance").getAsDouble(), 0.001);
        JsonObject card = server.server().row("user_cards", 3);
        assertEquals(3, card.get("package_id").getAsInt());
        assertEquals(1, card.get("user_id").getAsInt());
    }

    @Test
    public void j66_activateACardThenExtendAnotherWhosePaymentEndsUnpaid() throws Exception {
        Jobs.login(server, "13800000001");
        UserDanceCardDetailActivity monthCard = myCard(0);
        Jobs.click(monthCard.findViewById(R.id.btn_activate));
        tapInDialog("确定");
        assertTrue(monthCard.isFinishing());
        assertTrue(server.server().row("user_cards", 2).get("is_activated").getAsBoolean());

        UserDanceCardDetailActivity tenClasses = myCard(1);
        assertEquals("10次卡", text(tenClasses, R.id.tv_dance_card_title));
        assertEquals("已使用0次", text(tenClasses, R.id.tv_card_header_tip));
        Jobs.click(tenClasses.findViewById(R.id.btn_delay));
        tapInDialog("确定");
        Dialog payment = ShadowDialog.getLatestDialog();
        assertEquals("¥ 50.0", ((TextView) payment.findViewById(R.id.tv_payment_price)).getText().toString());
        // WeChat Pay is not installed here: the extension stays unpaid
        Jobs.click(payment.findViewById(R.id.btn_payment));
        assertFalse(payment.isShowing());
        assertEquals(tenClasses.getString(R.string.payment_fail_tip), ShadowToast.getTextOfLatestToast());
        JsonObject order = server.server().rows("card_orders").get(0);
        assertEquals(0, order.get("business_type").getAsInt());
        assertEquals(1, order.get("status").getAsInt());
    }

    @Test
    public void anUnlimitedCardCannotBeExtended() throws Exception {
        User user = Jobs.login(server, "13800000001");
        server.post("v2-7-0/course-packages/activated", "id", 2, "user_id", 1, "access_token", user.getToken());
        UserDanceCardDetailActivity monthCard = myCard(0);
        Jobs.click(monthCard.findViewById(R.id.btn_delay));
        assertEquals("此卡为不限次舞卡，无法延期", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.server().rows("card_orders").size());
    }
}
