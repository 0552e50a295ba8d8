package com.fenmeren.wujike.app.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.just.library.AgentWeb;
import com.just.library.ChromeClientCallbackManager;
import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.api.result.pay.SalesPayInfo;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.account.activity.LoginActivity;
import com.fenmeren.wujike.app.account.event.AccountEvent;
import com.fenmeren.wujike.app.callback.DialogCallback;
import com.fenmeren.wujike.app.discover.ui.activity.VideoCategoryActivity;
import com.fenmeren.wujike.app.order.StoreOrderActivity;
import com.fenmeren.wujike.app.view.dialog.AlternativePaymentDialog;
import com.fenmeren.wujike.common.base.provider.ObjectProvider;
import com.fenmeren.wujike.common.base.toolbar.BaseToolbarActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebActivity extends BaseToolbarActivity implements
        JsBridge.VideoPublishListener, JsBridge.PaymentCallback {

    private int type;
    private int id;
    private String title;
    private String url;

    @BindView(R.id.web_parent)
    LinearLayout parentView;

    private AgentWeb agentWeb;
    private JsBridge presenter;

    private ChromeClientCallbackManager.ReceivedTitleCallback chromeClient = new ChromeClientCallbackManager.ReceivedTitleCallback() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            toolbar.setNavTitle(title);
        }
    };

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            if (url.contains("productList")) {
                toolbar.setRightText("门店订单")
                        .setMenuRightTextColor(R.color.vsui_config_color_white)
                        .setMenuRightTextClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        StoreOrderActivity.start(WebActivity.this);
                    }
                });

                toolbar.getMenuRightText().setEnabled(true);
            } else if (type != 4) {
                toolbar.hideRightText();
            }
        }
    };

    public static void startWithType(Context context, int type) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Type 8 loads the order's detail url; the page itself hands the order number to the JsBridge.
     */
    public static void startOrderDetail(Context context, int type, String orderNo, String title, String url) {
        startWithDetails(context, type, -1, title, url);
    }

    public static void startWithDetails(Context context, int type, int id, String title, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected boolean isValidBundle(Bundle bundle) {
        type = getIntent().getIntExtra("type", 0);
        id = getIntent().getIntExtra("id", -1);
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        return super.isValidBundle(bundle);
    }

    @Override
    protected int getToolbarTitleRes() {
        return R.string.iconfont_back;
    }

    @Override
    protected int getTitleRes() {
        switch (type) {
            case 0:
                return R.string.vsui_tool_setting_about_agreement_teacher;
            case 1:
                return R.string.vsui_tool_setting_about_agreement;
            case 2:
                return R.string.vsui_tool_setting_about_rule;
            case 3:
            	return R.string.app_music_rule;
            case 6:
                return R.string.vsui_recharge_protocol_tip;
        }

        return R.string.vsui_config_value_empty;
    }

    @Override
    protected int getToolbarContentLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView() {
        super.initView();

        if (type == 4) {
            toolbar.setNavTitle(title);
            toolbar.setRightText("更多视频")
                    .setMenuRightTextColor(R.color.vsui_config_color_white)
                    .setMenuRightTextClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            VideoCategoryActivity.start(WebActivity.this, title, 0, id);
                        }
                    });
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        presenter = new JsBridge(agentWeb, this);

        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(parentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setIndicatorColorWithHeight(Color.parseColor("#20EAEC"), 3)
                .setReceivedTitleCallback(chromeClient)
                .setWebViewClient(webViewClient)
                .createAgentWeb()
                .ready()
                .go(getUrl());
        agentWeb.getJsInterfaceHolder()
                .addJavaObject("android", presenter);
    }

    @Override
    protected void onPause() {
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
        if (type == 5) {
            toolbar.setNavTitle(title);
            agentWeb.getLoader()
                    .loadUrl(url + "?userId=" + AccountHelper.getUserId());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == WebTransitionActivity.REQUEST_CODE_PICK_IMAGE && resultCode == Activity.RESULT_OK) {
            agentWeb.getLoader().loadUrl(data.getStringExtra("loadUrl"));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public String getUrl() {
        String temp = "";

        if (type == 0) {
            temp = "http://agreement.app-one.example/teacher/index";
        } else if (type == 1) {
            temp = "http://org.app-two.example/data/agreement/userService.html";
        } else if (type == 2) {
            temp = "https://org.app-two.example/data/agreement/privacy.html";
        } else if (type == 3) {
        	temp = "https://agreement.app-two.example/originalContentAgreement/index";
        } else if (type == 4) {
            presenter.setVideoPublishListener(this);

            temp = url;
        } else if (type == 5) {
            temp = url + "?userId=" + AccountHelper.getUserId();
        } else if (type == 6) {
            temp = "https://share.app-two.example/buyAgreement.html";
        } else if (type == 7) {
            presenter.setPaymentCallback(this);

            temp = "https://h5.app-two.example/webapp/#/?user_id=" + AccountHelper.getUserId() + "&access_token=" + AccountHelper.getToken();

        } else if (type == 8) {
            presenter.setPaymentCallback(this);

            temp = url;
        } else if (type == 9) {
            temp = url;
        } else if (type == 10) {
            temp = "https://h5.app-two.example/webapp/#/signInList?user_id=" + AccountHelper.getUserId() + "&access_token=" + AccountHelper.getToken() + "&shop_id=" + id;
        }

        return temp;
    }

    @Override
    public void onVideoPublishRequested() {
        if (AccountHelper.isLogin()) {
            ActivitiesRecordTransitionActivity.start(WebActivity.this, id, title);
        } else {
            LoginActivity.start(WebActivity.this);
        }
    }

    @Override
    public void onSalesPaySuccess(SalesPayInfo salesPayInfo, String orderNumber) {
        new AlternativePaymentDialog(this, new DialogCallback() {
            @Override
            public void onConfirm() {
                String url = "https://h5.app-two.example/webapp/#/storeOrderDetails?user_id="
                        + AccountHelper.getUserId() + "&access_token=" + AccountHelper.getToken()
                        + "&order=" + orderNumber;

                agentWeb.getLoader()
                        .loadUrl(url);
            }

            @Override
            public void onCancel() {

            }
        }).setSalesInfo(salesPayInfo, orderNumber).show();
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ObjectProvider event) {
        if (event == AccountEvent.ACCOUNT_LOAD_URL) {
            String url = event.getObject().toString();
            agentWeb.getLoader().loadUrl(url);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
}
