package com.fenmeren.wujike.app.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.fenmeren.wujike.Jobs;
import com.fenmeren.wujike.ServerRule;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.web.JsBridge;
import com.fenmeren.wujike.app.web.WebActivity;
import com.fenmeren.wujike.app.web.WebTransitionActivity;
import com.google.gson.JsonObject;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** J71 a studio sales order in its web page: pay, share to the mini-program, upload a payment voucher. */
@RunWith(RobolectricTestRunner.class)
public class StoreOrderJobsTest {

    @Rule
    public final ServerRule server = new ServerRule();

    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void j71_payShareAndUploadAVoucherFromTheOrdersPage() throws Exception {
        Jobs.login(server, "13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA",
                "android.permission.READ_EXTERNAL_STORAGE");
        // the unpaid tab is the second
        Activity orders = Jobs.open(StoreOrderActivity.class, new Intent());
        ViewGroup pager = orders.findViewById(R.id.vp_user_order);
        Jobs.click(((RecyclerView) pager.getChildAt(1).findViewById(R.id.recyclerView)).getChildAt(0));
        Intent next = Jobs.nextStarted();
        assertEquals(8, next.getIntExtra("type", 0));
        WebActivity page = Robolectric.buildActivity(WebActivity.class, next).setup().get();
        Jobs.idle();
        WebView web = webView(page.getWindow().getDecorView());
        assertEquals(server.server().url() + "files/sales/1700000009001.html", shadowOf(web).getLastLoadedUrl());
        JsBridge android = (JsBridge) shadowOf(web).getJavascriptInterface("android");

        // the page's "pay" button: WeChat Pay is not installed here, the order stays unpaid
        android.paymentOrder("{\"order_no\":\"1700000009001\"}");
        Jobs.idle();
        Dialog payment = ShadowDialog.getLatestDialog();
        Jobs.click(payment.findViewById(R.id.btn_payment));
        assertFalse(payment.isShowing());
        assertEquals(page.getString(R.string.payment_fail_tip), ShadowToast.getTextOfLatestToast());

        android.shareOrder("{\"order_no\":\"1700000009001\",\"type\":1}");
        Jobs.idle();
        assertEquals(page.getString(R.string.vsui_share_install_wechat_tips), ShadowToast.getTextOfLatestToast());

        // the page's "upload voucher" button, then a picture picked from the gallery
        android.uploadOrderVoucher("{\"order_no\":\"1700000009001\"}");
        WebTransitionActivity upload = Robolectric.buildActivity(WebTransitionActivity.class, Jobs.nextStarted()).setup().get();
        ShadowActivity.IntentForResult picker = shadowOf(upload).getNextStartedActivityForResult();
        assertEquals(MatisseActivity.class.getName(), picker.intent.getComponent().getClassName());
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "voucher.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(picture.getAbsolutePath());
        shadowOf(upload).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH, picked));
        for (int i = 0; i < 6 && !upload.isFinishing(); i++) {
            Jobs.idle();
        }

        JsonObject order = server.server().rows("sales_orders").get(0);
        assertEquals(3, order.get("status").getAsInt());
        assertEquals(1, order.get("pay_type").getAsInt());
        String voucher = order.get("payment_voucher").getAsString();
        assertEquals(200, ((java.net.HttpURLConnection) new java.net.URL(voucher).openConnection()).getResponseCode());
    }
}
