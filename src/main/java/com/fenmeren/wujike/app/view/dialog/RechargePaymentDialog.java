/*
 * Shows a recharge item's title and price in a bottom dialog, lets the user pick WeChat Pay or
 * Alipay, and drives payment through a chain of asynchronous calls. Pressing the button waits for
 * a sign from SignHelper, creates a recharge order with it, requests a payment signature for the
 * chosen type, and hands the request to PayManager. PayManager reports back through the
 * PayCallback methods. A pay message starts a server query of the order status, and its answer
 * picks the toast and decides whether the caller's PaymentCallback fires.
 */
package com.fenmeren.wujike.app.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.api.OrderApi;
import com.fenmeren.wujike.api.result.pay.OrderSignInfo;
import com.fenmeren.wujike.api.result.pay.RechargeInfo;
import com.fenmeren.wujike.api.result.pay.RechargeOrder;
import com.fenmeren.wujike.api.result.token.Result;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.listener.PaymentCallback;
import com.fenmeren.wujike.app.aop.NetworkCheck;
import com.fenmeren.wujike.app.course.util.SignHelper;
import com.fenmeren.wujike.common.utils.code.ToastUtils;
import com.fenmeren.wujike.common.view.IconFontTextView;
import com.fenmeren.wujike.feature.pay.PayStatus;
import com.fenmeren.wujike.feature.pay.improve.PayCallback;
import com.fenmeren.wujike.feature.pay.improve.PayManager;
import com.fenmeren.wujike.feature.pay.improve.request.AlipayRequest;
import com.fenmeren.wujike.feature.pay.improve.request.WechatRequest;
import com.fenmeren.wujike.feature.share.view.BottomDialog;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class RechargePaymentDialog extends BottomDialog implements PayCallback {

    private Context context;

    @BindView(R.id.tv_payment_title)
    AppCompatTextView mTvPaymentTitle;

    @BindView(R.id.tv_payment_price)
    AppCompatTextView mTvPaymentPrice;

    @BindView(R.id.rg_payment_selector)
    RadioGroup mRadioGroup;

    @BindView(R.id.iv_close)
    IconFontTextView mIvClose;

    @BindView(R.id.btn_payment)
    AppCompatButton mBtnPayment;

    /**
     * Set only by showInfo, so showInfo must run before the button does anything; its id is sent
     * when the order is created.
     */
    private RechargeInfo rechargeInfo;
    private PaymentCallback paymentCallback;

    /**
     * Taken from the create-order response so that queryOrder can ask about the same order after
     * the payment SDK returns.
     */
    private String orderId;

    /**
     * These codes are sent to the server as the pay type and also choose which request pay builds:
     * 1 for WeChat, 2 for Alipay.
     */
    private final int aliPayType = 2;
    private final int wechatPayType = 1;
    /**
     * Holds the WeChat code from initListeners until the radio group reports a check.
     */
    private int payType;

    public RechargePaymentDialog(@NonNull Context context, PaymentCallback paymentCallback) {
        super(context, true);
        this.context = context;
        this.paymentCallback = paymentCallback;
        // Binding must follow setContentView because ButterKnife looks the views up in the
        // inflated content, and the listeners use the bound fields.
        setContentView(getLayoutInflater().inflate(R.layout.dialog_payment, null));
        ButterKnife.bind(this);
        initListeners();
    }

    private void initListeners() {
        payType = wechatPayType;
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mBtnPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buildOrder();
            }
        });

        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A checked id other than the two radio buttons leaves payType as it was.
                if (checkedId == R.id.rb_ali_pay)
                    payType = aliPayType;
                else if (checkedId == R.id.rb_wechat_pay)
                    payType = wechatPayType;
            }
        });
    }

    @NetworkCheck
    private void buildOrder() {
        // With no rechargeInfo there is nothing to order, so the click does nothing and the button
        // stays enabled.
        if (rechargeInfo != null) {
            // Disabling here keeps repeated taps from queuing more sign requests while one is
            // pending.
            setButtonEnabled(false);
            SignHelper signHelper = SignHelper.getInstance();
            // The order is created only when the sign arrives. The sign is also kept in signData
            // because queryOrder sends it again later.
            signHelper.setOnGetSignListener(new SignHelper.SignCallback() {
                @Override
                public void onSignReady(String sign) {
                    setButtonEnabled(false);
                    signData = sign;
                    createOrder(sign);
                }
            });
        }
    }

    public RechargePaymentDialog showInfo(RechargeInfo paymentInfo) {
        // Re-enables the button in case an earlier attempt left it disabled. It returns this so
        // calls can be chained.
        setButtonEnabled(true);
        rechargeInfo = paymentInfo;
        mTvPaymentTitle.setText(paymentInfo.getTitle());
        // The amount is shown as-is after a yuan sign; for example, an amount of 30 displays as
        // "¥30".
        mTvPaymentPrice.setText("¥" + paymentInfo.getAmount());
        mBtnPayment.setText(R.string.recharge_value);
        return this;
    }

    String signData;

    private void createOrder(final String sign) {
        OrderApi.createRechargeOrder(AccountHelper.getUserId(), rechargeInfo.getId(),
                sign, AccountHelper.getToken(), new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        // A network failure re-enables the button, closes the dialog and shows the
                        // generic service error toast.
                        setButtonEnabled(true);
                        dismiss();
                        ToastUtils.normal(R.string.vsui_config_internet_service_error_tip).show();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        try {
                            Result<RechargeOrder> result = AppOperator.getGson().fromJson(responseString, new TypeToken<Result<RechargeOrder>>() {
                            }.getType());
                            // A response that is not a success, or that fails to parse, only
                            // re-enables the button, leaving the dialog open for another try.
                            if (result.isSuccess()) {
                                orderId = result.getResult().getOrderId();
                                loadPaySign(sign, result.getResult());
                            } else {
                                setButtonEnabled(true);
                            }
                        } catch (Exception e) {
                            setButtonEnabled(true);
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void loadPaySign(String sign, RechargeOrder order) {
        // The server signs for the pay type selected at this moment, and pay later uses the same
        // field to choose which SDK request to build.
        OrderApi.loadRechargePaySign(AccountHelper.getUserId(), order.getOrderId(), payType, sign,
                AccountHelper.getToken(), new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        dismiss();
                        setButtonEnabled(true);
                        ToastUtils.normal(R.string.vsui_config_internet_service_error_tip).show();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        try {
                            Result<OrderSignInfo> result = AppOperator.getGson().fromJson(responseString, new TypeToken<Result<OrderSignInfo>>() {
                            }.getType());
                            if (result.isSuccess()) {
                                // The button stays disabled while the payment SDK runs and is
                                // re-enabled through showResult.
                                pay(result.getResult());
                            } else {
                                setButtonEnabled(true);
                            }
                        } catch (Exception e) {
                            setButtonEnabled(true);
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void pay(OrderSignInfo orderSignInfo) {
        // Each branch builds the request its SDK expects from the signed fields. A payType
        // matching neither code starts no payment.
        if (payType == wechatPayType) {
            WechatRequest wechatRequest = new WechatRequest();
            wechatRequest.setAppId(orderSignInfo.getAppId());
            wechatRequest.setNonceStr(orderSignInfo.getNoncestr());
            wechatRequest.setPartnerId(orderSignInfo.getPartnerId());
            wechatRequest.setPrepayId(orderSignInfo.getPrepayId());
            wechatRequest.setSign(orderSignInfo.getSign());
            wechatRequest.setTimeStamp(orderSignInfo.getTimestamp());
            // The dialog passes itself as the callback, so the outcome comes back through
            // onPayMessage or onPayResult.
            PayManager.getInstance().pay(context, wechatRequest, 32, this);
        }
        if (payType == aliPayType) {
            AlipayRequest alipayRequest = new AlipayRequest();
            alipayRequest.setOrderInfo(orderSignInfo.getAliOrderSign());
            PayManager.getInstance().pay(context, alipayRequest, 23, this);
        }
    }

    private void showResult(boolean success) {
        // Shows the success or failure toast and re-enables the button for another attempt.
        ToastUtils.normal(success ? R.string.payment_success_tip : R.string.payment_fail_tip).show();
        setButtonEnabled(true);
    }

    final void setButtonEnabled(boolean enabled) {
        mBtnPayment.setEnabled(enabled);
    }

    @Override
    public void onPayMessage(String s, int i) {
        // Any pay message, whatever its text or code, leads to a status check with the server
        // instead of reading the client-side result.
        queryOrder();
    }

    @Override
    public void onPayResult(PayStatus payStatus, int i) {
        // Every status reported here is treated as a failure: the dialog closes and the failure
        // toast shows.
        dismiss();
        showResult(false);
    }

    private void queryOrder() {
        OrderApi.queryRechargeOrder(AccountHelper.getUserId(), orderId, signData,
                AccountHelper.getToken(), new TextHttpResponseHandler() {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismiss();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        dismiss();
                        setButtonEnabled(true);
                        ToastUtils.normal(R.string.vsui_config_internet_service_error_tip).show();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseString);
                            // The body is read further only when code is 200. A pay_status of 1
                            // counts as failed. A status of 2 counts as paid and notifies the
                            // callback before the success toast. Any other status shows nothing.
                            if (jsonObject.getInt("code") == 200) {
                                int status = jsonObject.getJSONObject("obj").getInt("pay_status");
                                if (status == 1) {
                                    showResult(false);
                                } else if (status == 2) {
                                    if (paymentCallback != null) paymentCallback.onPaymentSuccess();
                                    showResult(true);
                                }
                            }
                        } catch (Exception e) {
                            // Parse errors are only logged, and the dialog still closes through
                            // onFinish.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
