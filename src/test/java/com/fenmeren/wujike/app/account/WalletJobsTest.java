package com.fenmeren.wujike.app.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fenmeren.wujike.Jobs;
import com.fenmeren.wujike.ServerRule;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.account.activity.UserCouponActivity;
import com.fenmeren.wujike.app.account.activity.UserWalletActivity;
import com.fenmeren.wujike.app.account.activity.UserWalletRechargeActivity;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** J63 my coupons, J64 the wallet: balance, history and a top-up that ends unpaid. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /** The texts of the views with this id, in the order the screen holds them. */
    private static List<String> texts(View view, int id) {
        List<String> found = new ArrayList<>();
        if (view.getId() == id) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i), id));
            }
        }
        return found;
    }

    @Test
    public void j63_myCouponsByStatusAndARedeemCodeIsAsked() throws Exception {
        Jobs.login(server, "13800000001");
        Activity coupons = Jobs.open(UserCouponActivity.class, new Intent());
        View root = coupons.findViewById(R.id.vp_coupon);
        assertEquals(Arrays.asList("新人专享券", "周末券", "过期券"), texts(root, R.id.tv_coupon_title));

        ((EditText) coupons.findViewById(R.id.ed_coupon_code)).setText("");
        Jobs.click(coupons.findViewById(R.id.btn_submit));
        assertEquals(coupons.getString(R.string.vsui_account_coupon_edit_tip), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void j64_walletBalanceHistoryAndATopUpThatEndsUnpaid() throws Exception {
        Jobs.login(server, "13800000001");
        Activity wallet = Jobs.open(UserWalletActivity.class, new Intent());
        assertEquals("200.00", ((TextView) wallet.findViewById(R.id.tv_account_wallet_value)).getText().toString());
        assertEquals(Arrays.asList("预约课程：爵士舞基础", "充值300"),
                texts(wallet.findViewById(R.id.rv_wallet_history), R.id.tv_account_wallet_history_title));

        Jobs.click(wallet.findViewById(R.id.iv_right_text));
        Intent next = Jobs.nextStarted();
        assertEquals(UserWalletRechargeActivity.class.getName(), next.getComponent().getClassName());
        Activity recharge = Robolectric.buildActivity(UserWalletRechargeActivity.class, next).setup().get();
        Jobs.idle();
        Jobs.click(recharge.findViewById(R.id.btn_recharge_buy));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("充值100", ((TextView) dialog.findViewById(R.id.tv_payment_title)).getText().toString());
        // WeChat Pay, the default: the app is not installed here, so the payment ends unpaid
        Jobs.click(dialog.findViewById(R.id.btn_payment));

        assertFalse(dialog.isShowing());
        assertEquals(recharge.getString(R.string.payment_fail_tip), ShadowToast.getTextOfLatestToast());
        JsonObject order = server.server().rows("recharge_orders").get(1);
        assertEquals(1, order.get("status").getAsInt());
        assertEquals(1, order.get("pay_type").getAsInt());
        assertEquals(200.0, server.server().row("users", 1).get("balance").getAsDouble(), 0.001);
    }
}
