package com.fenmeren.wujike.app.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenmeren.wujike.Jobs;
import com.fenmeren.wujike.ServerRule;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.main.ui.activity.MainActivity;
import com.fenmeren.wujike.app.view.bar.BottomBar;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J71 a consultant's sales app from 我的, and a studio sales order in its web page: pay, share to the mini-program, upload a payment voucher. */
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

    /** The last entry of the tools on 我的 of the user with this phone. */
    private View lastTool(String phone) throws Exception {
        Jobs.login(server, phone);
        MainActivity main = Jobs.open(MainActivity.class, new Intent());
        Jobs.click(((BottomBar) main.findViewById(R.id.bottomBar)).getItem(4));
        RecyclerView tools = main.findViewById(R.id.rv_mine_tool);
        return tools.getChildAt(tools.getChildCount() - 1);
    }

    @Test
    public void j71_payShareAndUploadAVoucherFromTheOrdersPage() throws Exception {
        // a learner has no entry to the sales app; a consultant's opens it
        assertEquals("意见反馈", ((TextView) lastTool("13800000001").findViewById(R.id.tv_mine_title)).getText().toString());
        View entry = lastTool("13800000003");
        assertEquals("门店订单", ((TextView) entry.findViewById(R.id.tv_mine_title)).getText().toString());
        Jobs.click(entry);
        Intent sales = Jobs.nextStarted();
        assertEquals(7, sales.getIntExtra("type", 0));
        WebView salesPage = webView(Robolectric.buildActivity(WebActivity.class, sales).setup().get().getWindow().getDecorView());
        assertTrue(shadowOf(salesPage).getLastLoadedUrl().startsWith("https://h5.app-two.example/webapp/#/?user_id=3&"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA",
                "android.permission.READ_EXTERNAL_STORAGE");
        // the sales page's 门店订单 (on its product list) opens the orders; the unpaid tab is the second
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
