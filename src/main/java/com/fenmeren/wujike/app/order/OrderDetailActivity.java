/*
 * Displays an order's detail page in an embedded web view and lets that page start payment.
 * isValidBundle takes the OrderInfo parcel from the launch intent. initListener loads the order's
 * detail URL and registers this activity with the page's script under the name android. The page
 * then calls orderContinueToPay with JSON to open the payment screen. The lifecycle overrides pass
 * pause, resume, destroy and activity results on to the web view so that it follows the activity.
 */
package com.fenmeren.wujike.app.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.just.library.AgentWeb;
import com.fenmeren.wujike.api.result.course.CourseDetailsBean;
import com.fenmeren.wujike.api.result.course.JsOrderInfo;
import com.fenmeren.wujike.api.result.user.OrderInfo;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.api.utils.TVTLog;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.common.base.toolbar.BaseToolbarActivity;

public class OrderDetailActivity extends BaseToolbarActivity {

    @BindView(R.id.web_parent)
    LinearLayout parentView;
    private AgentWeb agentWeb;

    private OrderInfo orderInfo;

    /**
     * The order travels as a Parcelable extra under the key order, which isValidBundle reads back.
     */
    public static void launch(Context context, OrderInfo orderInfo) {

        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("order", orderInfo);
        context.startActivity(intent);
    }

    @Override
    protected boolean isValidBundle(Bundle bundle) {
        // getParcelableExtra gives null when the order extra is missing; initListener reads this
        // field to get the page URL.
        orderInfo = getIntent().getParcelableExtra("order");
        return super.isValidBundle(bundle);
    }

    @Override
    protected int getTitleRes() {
        return R.string.vsui_account_order_detail;
    }

    @Override
    protected int getToolbarTitleRes() {
        return R.string.iconfont_back;
    }

    @Override
    protected int getToolbarContentLayoutId() {
        return R.layout.activity_web;
    }



    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The web view fills parentView, with MATCH_PARENT in both directions. Its
        // progress bar is 3 high.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(parentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setIndicatorColorWithHeight(Color.parseColor("#20EAEC"), 3)
                .createAgentWeb()
                .ready()
                .go(orderInfo.getOrderDetailUrl());
        // Exposes this activity's JavascriptInterface methods to the page's script as the object
        // named android.
        agentWeb.getJsInterfaceHolder().addJavaObject("android", this);
    }


    /**
     * Called from page script with a JSON order. Its id and the current orderInfo are passed to
     * OrderPaymentActivity, and the parsed object is logged.
     */
    @JavascriptInterface
    public void orderContinueToPay(String json) {
        JsOrderInfo jsOrderInfo = AppOperator.getGson().fromJson(json,
                new TypeToken<JsOrderInfo>() {
                }.getType());
        CourseDetailsBean courseDetailsBean = new CourseDetailsBean();
        courseDetailsBean.setCategory(jsOrderInfo.getCategory());
        courseDetailsBean.setPrice(jsOrderInfo.getPrice());
        courseDetailsBean.setId(jsOrderInfo.getId());
        OrderPaymentActivity.start(this, orderInfo, jsOrderInfo.getId());
        TVTLog.error("js-------->>>"+jsOrderInfo);
    }


    @Override
    protected void onPause() {
        // agentWeb is created in initListener, so each lifecycle callback checks it for null
        // before forwarding.
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (agentWeb != null) {
            // Results go to the web view first, for its file uploads, before the superclass sees
            // them.
            agentWeb.uploadFileResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK, whatever the request code, reloads the order page.
        if (resultCode == RESULT_OK) {
            agentWeb.getLoader().reload();
        }
    }

    @Override
    protected void onDestroy() {
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }
}
