/*
 * Sells a dance-card business order from a bottom dialog and pays for it through WeChat or Alipay.
 * setup stores the card, quantity and price and builds the list and listeners, so it must run
 * before the dialog is used. A tap on the pay button runs buildOrder, which waits for a sign token
 * from SignHelper, then createOrder, requestPaySign and doPay in turn. Each of these steps is
 * started from the success callback of the one before, and doPay hands the request to PayManager
 * with this dialog as its PayCallback. The pay button's enabled state doubles as the in-flight
 * flag: it goes off when the order starts and back on after any failure or a result.
 */
package com.fenmeren.wujike.app.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.loopj.android.http.TextHttpResponseHandler;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.api.HttpResponse;
import com.fenmeren.wujike.api.OrderApi;
import com.fenmeren.wujike.api.result.dance.DanceCardInfo;
import com.fenmeren.wujike.api.result.other.CardOrderInfo;
import com.fenmeren.wujike.api.result.pay.OrderSignInfo;
import com.fenmeren.wujike.api.result.token.Result;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.annotation.PayWay;
import com.fenmeren.wujike.app.aop.NetworkCheck;
import com.fenmeren.wujike.app.bean.multitype.PaymentWay;
import com.fenmeren.wujike.app.callback.PaymentCallback;
import com.fenmeren.wujike.app.course.util.SignHelper;
import com.fenmeren.wujike.app.order.adapter.CardPaymentWayAdapter;
import com.fenmeren.wujike.common.utils.code.NetworkUtils;
import com.fenmeren.wujike.common.utils.code.ToastUtils;
import com.fenmeren.wujike.common.view.IconFontTextView;
import com.fenmeren.wujike.feature.pay.PayStatus;
import com.fenmeren.wujike.feature.pay.improve.PayCallback;
import com.fenmeren.wujike.feature.pay.improve.PayManager;
import com.fenmeren.wujike.feature.pay.improve.request.AlipayRequest;
import com.fenmeren.wujike.feature.pay.improve.request.WechatRequest;
import com.fenmeren.wujike.feature.share.view.BottomDialog;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class DanceCardBusinessDialog extends BottomDialog implements PayCallback {
    private Context context;
    private PaymentCallback callback;
    private CardPaymentWayAdapter adapter;

    @BindView(R.id.tv_payment_price) AppCompatTextView mTvPaymentPrice;
    @BindView(R.id.iv_close) IconFontTextView mIvClose;
    @BindView(R.id.btn_payment) AppCompatButton mBtnPayment;
    @BindView(R.id.rv_payment_way) RecyclerView rvPaymentWay;
    /**
     * Latest token reported by SignHelper, the same value passed straight to createOrder.
     */
    String token;
    private DanceCardInfo cardInfo;
    /**
     * Selected channel: 1 is WeChat and 2 is Alipay, matching the rows initView builds, which also
     * resets it from the first row.
     */
    @PayWay private int payWay = 1;
    /**
     * Filled from createOrder's success response and read by requestPaySign.
     */
    private String orderId;
    /**
     * Set by setup; quantity goes into the order request, while price is only displayed.
     */
    private int quantity;
    private float price;

    public DanceCardBusinessDialog(@NonNull Context context, PaymentCallback callback) {
        super(context, true);

        this.context = context;
        this.callback = callback;

        setContentView(getLayoutInflater().inflate(R.layout.dialog_card_payment, null));
        ButterKnife.bind(this);
    }

    @NetworkCheck
    private void buildOrder() {
        // When offline it stops before any server call, with a toast and the button still enabled.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.normal(R.string.tip_network_error).show();
            return;
        }

        // Without card info nothing happens. The listener disables the pay button only once a
        // token arrives, then stores that token and starts the order with it.
        if (cardInfo != null) {
            SignHelper.getInstance()
                    .setOnGetSignListener(new SignHelper.SignCallback() {
                        @Override
                        public void onSignReady(String token) {
                            setPayButtonEnabled(false);
                            createOrder(DanceCardBusinessDialog.this.token = token);
                        }
                    });
        }
    }

    private void initView() {
        mBtnPayment.setText(R.string.recharge_value);
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setPayButtonEnabled(true);
        mBtnPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buildOrder();
            }
        });

        // Both channels are offered enabled and at the same price, so switching rows never changes
        // the amount shown.
        List<PaymentWay> paymentWayList = new ArrayList<>();
        paymentWayList.add(
                new PaymentWay(
                        1,
                        context.getString(R.string.payment_way_wechat),
                        Float.valueOf(price),
                        R.mipmap.ic_payment_wechat,
                        true
                )
        );

        paymentWayList.add(
                new PaymentWay(
                        2,
                        context.getString(R.string.payment_way_ali),
                        Float.valueOf(price),
                        R.mipmap.ic_payment_ali,
                        true
                )
        );

        // Created empty, then filled with the two rows.
        rvPaymentWay.setAdapter(adapter = new CardPaymentWayAdapter(null));
        adapter.setNewData(paymentWayList);

        // Keeps payWay in step with the preselected first row, the WeChat one with value 1.
        this.payWay = adapter.getItem(0).getPayWay();

        adapter.setSelectedPosition(0);
        // Float concatenation: a price of 29.9f shows as "¥ 29.9" and 30f as "¥ 30.0".
        mTvPaymentPrice.setText("¥ " + price);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                // Rows can't be switched while an order or payment is in flight (pay button disabled).
                if (!mBtnPayment.isEnabled()) {
                    return;
                }
                PaymentWay paymentWay = DanceCardBusinessDialog.this.adapter.getItem(position);
                // A missing item or a disabled row leaves both the selection and payWay as they
                // were.
                if (paymentWay != null && paymentWay.isEnabled()) {
                    DanceCardBusinessDialog.this.adapter.setSelectedPosition(position);
                    payWay = DanceCardBusinessDialog.this.adapter.getItem(DanceCardBusinessDialog.this.adapter.getSelectedPosition()).getPayWay();
                    mTvPaymentPrice.setText("¥ " + price);
                }
            }
        });

        // Only the row's recharge button reacts, forwarding to the callback when one was given.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.btn_recharge:
                        if (callback != null) {
                            callback.onRecharge();
                        }
                        break;

                    default:
                        break;
                }
            }
        });
    }

    /**
     * Returns this for chaining. A second call builds a new adapter and registers the listeners
     * again.
     */
    public DanceCardBusinessDialog setup(DanceCardInfo cardInfo, int quantity, float price) {
        this.cardInfo = cardInfo;
        this.quantity = quantity;
        this.price = price;
        initView();

        return this;
    }

    /**
     * First server step: sends the signed token, the account token, the user id, the card's
     * package id and the quantity.
     */
    private void createOrder(final String signedToken) {
        OrderApi.createCardBusinessOrder(
                signedToken,
                AccountHelper.getToken(),
                AccountHelper.getUserId(),  // 用户ID
                cardInfo.getUserCoursePackagesId(), // 用户卡业务ID
                quantity,
                new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        setPayButtonEnabled(true);
                        ToastUtils.normal(R.string.vsui_config_internet_service_error_tip).show();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        try {
                            // Parses with Gson into Result<CardOrderInfo>; a parse error or a
                            // missing result ends in the catch, which re-enables the button
                            // without a toast.
                            Result<CardOrderInfo> result = AppOperator.getGson().fromJson(
                                    responseString, new com.google.gson.reflect.TypeToken<Result<CardOrderInfo>>() {
                                    }.getType());
                            if (result.isSuccess()) {
                                orderId = result.getResult().getOrderId();
                                // The same signed token is reused for the sign request.
                                requestPaySign(signedToken);
                            } else {
                                setPayButtonEnabled(true);
                                ToastUtils.normal(result.getMsg()).show();
                            }
                        } catch (Exception e) {
                            setPayButtonEnabled(true);
                            e.printStackTrace();
                        }
                    }
                }
        );
    }

    // 第二步，根据orderId ；sign ；msg-token请求服务器 (这里使用的是卡业务的接口)
    private void requestPaySign(String signedToken) {
        // Sends the channel chosen when the order started; rows can't change meanwhile because the
        // button is disabled.
        OrderApi.getBusinessPaySign(
                AccountHelper.getUserId(),
                orderId,
                payWay,
                signedToken,
                AccountHelper.getToken(),
                new HttpResponse() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        setPayButtonEnabled(true);
                        // Toasts the raw response body.
                        ToastUtils.normal(responseString).show();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        try {
                            Result<OrderSignInfo> result = AppOperator.getGson().fromJson(
                                    responseString, new com.google.gson.reflect.TypeToken<Result<OrderSignInfo>>() {
                                    }.getType());
                            if (result.isSuccess()) {
                                // Only this path keeps the button disabled, handing over to the
                                // payment channel.
                                doPay(result.getResult());
                            } else {
                                setPayButtonEnabled(true);
                                ToastUtils.normal(result.getMsg()).show();
                            }
                        } catch (Exception e) {
                            setPayButtonEnabled(true);
                            e.printStackTrace();
                        }
                    }
                }
        );
    }

    /**
     * 第三步，根据不同的支付渠道来支付订单
     */
    private void doPay(OrderSignInfo orderSignInfo) {
        // A payWay other than 1 or 2 starts no payment and leaves the pay button disabled.
        if (payWay == 1) {
            WechatRequest request = new WechatRequest();
            request.setAppId(orderSignInfo.getAppId());
            request.setNonceStr(orderSignInfo.getNoncestr());
            request.setPartnerId(orderSignInfo.getPartnerId());
            request.setPrepayId(orderSignInfo.getPrepayId());
            request.setSign(orderSignInfo.getSign());
            request.setTimeStamp(orderSignInfo.getTimestamp());
            PayManager.getInstance().pay(context, request, 32, this);
        }

        if (payWay == 2) {
            AlipayRequest request = new AlipayRequest();
            request.setOrderInfo(orderSignInfo.getAliOrderSign());
            PayManager.getInstance().pay(context, request, 23, this);
        }
    }

    /**
     * Picks the success or failure tip and re-enables the button so the user can pay again.
     */
    private void showPayResult(boolean success) {
        ToastUtils.normal(success ? R.string.payment_success_tip : R.string.payment_fail_tip)
                .show();
        setPayButtonEnabled(true);
    }

    private void setPayButtonEnabled(boolean enabled){
        mBtnPayment.setEnabled(enabled);
    }

    /**
     * 实时支付消息回复
     * @param message    消息
     * @param payWay     支付渠道
     */
    @Override
    public void onPayMessage(final String message, int payWay) {
        // Dismisses and tells the caller through onPayFinished; message and payWay are not read.
        dismiss();
        callback.onPayFinished();
    }

    /**
     * 支付结果实时回复
     * @param payStatus  支付状态
     * @param payWay     支付渠道
     */
    @Override
    public void onPayResult(final PayStatus payStatus, int payWay) {
        // Dismisses, then shows the failure tip through showPayResult(false) whatever payStatus
        // holds, which also re-enables the button.
        dismiss();
        showPayResult(false);
    }
}
