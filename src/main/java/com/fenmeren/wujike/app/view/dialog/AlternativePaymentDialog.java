/*
 * Bottom-sheet dialog that collects payment for a sales order by WeChat, Alipay or an "other"
 * method, chosen with radio buttons. The caller fills it in with setSalesInfo, which stores the
 * order number. The pay button then runs buildOrder, which waits for a sign from SignHelper, keeps
 * it as tradeNo and asks the server for pay parameters in requestSalesPayment. startPay hands
 * those parameters to PayManager with this dialog as the PayCallback, and a pay message leads to
 * queryRechargeResult, which reads the order status from the server and reports success to the
 * PaymentCallback. orderNo, payType and tradeNo are the state shared along this path, and the pay
 * button is disabled while a step is pending.
 */
package com.fenmeren.wujike.app.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.api.OrderApi;
import com.fenmeren.wujike.api.result.pay.OrderSignInfo;
import com.fenmeren.wujike.api.result.pay.SalesPayInfo;
import com.fenmeren.wujike.api.result.token.Result;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.aop.NetworkCheck;
import com.fenmeren.wujike.app.callback.PaymentCallback;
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

public class AlternativePaymentDialog extends BottomDialog implements PayCallback {
    /**
     * These views are filled by ButterKnife.bind in the constructor, from the dialog_payment
     * layout.
     */
    @BindView(R.id.iv_close)
    IconFontTextView mIvClose;
    @BindView(R.id.tv_payment_title)
    AppCompatTextView mTvPaymentTitle;
    @BindView(R.id.tv_payment_price)
    AppCompatTextView mTvPaymentPrice;

    @BindView(R.id.rg_payment_selector)
    RadioGroup mRadioGroup;
    @BindView(R.id.btn_payment)
    AppCompatButton mBtnPayment;
    @BindView(R.id.rb_other_pay)
    RadioButton mRbOther;

    private String orderNo;
    private int payType;
    private Context context;
    private PaymentCallback callback;

    /**
     * The radio listener writes these same values as literals, so changing a constant here also
     * means changing the matching literal there.
     */
    private final int otherPayType = 5;//其他支付类型
    private final int aliPayType = 2;//支付宝支付类型
    private final int wechatPayType = 1;//微信支付类型

    public AlternativePaymentDialog(@NonNull Context context, PaymentCallback callback) {
        super(context, true);
        this.context = context;
        this.callback = callback;
        // The content view must be set before ButterKnife.bind, because binding looks up the
        // annotated views inside it.
        setContentView(getLayoutInflater().inflate(R.layout.dialog_payment, null));
        ButterKnife.bind(this);
        initListeners();
    }

    private void initListeners() {
        // Starts at 1, the WeChat value, so paying without touching the radio group uses WeChat.
        payType = 1;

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
                // Checking any other id leaves payType unchanged.
                if (checkedId == R.id.rb_ali_pay) {
                    payType = 2;
                } else if (checkedId == R.id.rb_wechat_pay) {
                    payType = 1;
                } else if (checkedId == R.id.rb_other_pay) {
                    payType = 5;
                }

            }
        });
    }

    /**
     * 设置订单信息
     */
    public AlternativePaymentDialog setSalesInfo(SalesPayInfo info, String orderNo) {
        // Re-enables the button in case an earlier payment attempt left it disabled.
        setPayButtonEnabled(true);
        mTvPaymentTitle.setVisibility(View.GONE);
        // The amount is shown exactly as given, after a yuan sign, so an order amount of 9.9
        // displays as ¥9.9.
        mTvPaymentPrice.setText("¥" + info.getOrder_amount());
        this.orderNo = orderNo;
        mBtnPayment.setText(R.string.recharge_value);
        //不可用时不显示
        mRbOther.setVisibility(info.getOther().isIs_available()?View.VISIBLE:View.GONE);
        return this;
    }


    /**
     * 生成订单信息
     */
    @NetworkCheck
    private void buildOrder() {
        // If setSalesInfo has not been called, orderNo is null and the click does nothing.
        if (orderNo != null) {
            // Disabled at once so that the click cannot repeat while the sign is pending.
            mBtnPayment.setEnabled(false);
            SignHelper.getInstance().setOnGetSignListener(new SignHelper.SignCallback() {
                @Override
                public void onSignReady(String tradeNo) {
                    setPayButtonEnabled(false);
                    // Kept in a field because queryRechargeResult sends it again when it checks
                    // the order.
                    AlternativePaymentDialog.this.tradeNo = tradeNo;
                    requestSalesPayment(tradeNo);
                }
            });
        }
    }

    String tradeNo;

    /**
     * 获取服务产品支付签名信息
     */
    private void requestSalesPayment(String sign) {
        // The sign is sent with the user id, the order number, the chosen pay type and the token.
        // The response carries the pay parameters for that type.
        OrderApi.loadSalesPayment(AccountHelper.getUserId(), orderNo, payType, sign, AccountHelper.getToken(), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable throwable) {
                dismiss();
                setPayButtonEnabled(true);
                ToastUtils.normal(R.string.vsui_config_internet_service_error_tip).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                try {
                    // The TypeToken keeps the generic type, so Gson builds an OrderSignInfo inside
                    // the Result wrapper.
                    Result<OrderSignInfo> signInfo = AppOperator.getGson().fromJson(responseBody, new TypeToken<Result<OrderSignInfo>>() {
                    }.getType());
                    if (signInfo.isSuccess()) {
                        startPay(signInfo.getResult());
                    } else {
                        // A failed result, like a parse error below, re-enables the button so the
                        // user can try again.
                        setPayButtonEnabled(true);
                    }
                } catch (Exception e) {
                    setPayButtonEnabled(true);
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 唤醒支付
     */
    private void startPay(OrderSignInfo orderInfo) {
        // The three checks are independent, but payType only ever holds 1, 2 or 5, so at most one
        // branch runs.
        if (payType == wechatPayType) {
            WechatRequest request = new WechatRequest();
            request.setAppId(orderInfo.getAppId());
            request.setNonceStr(orderInfo.getNoncestr());
            request.setPartnerId(orderInfo.getPartnerId());
            request.setPrepayId(orderInfo.getPrepayId());
            request.setSign(orderInfo.getSign());
            request.setTimeStamp(orderInfo.getTimestamp());
            PayManager.getInstance().pay(context, request, 32, this);
        }

        if (payType == aliPayType) {
            AlipayRequest request = new AlipayRequest();
            request.setOrderInfo(orderInfo.getAliOrderSign());
            PayManager.getInstance().pay(context, request, 23, this);
        }

        // The other method starts no payment SDK: success is reported to the caller at once and
        // the dialog closes, with no server status query.
        if (payType == otherPayType) {
            //其他支付
            callback.onPaySuccess();
            dismiss();
        }
    }

    private void showPayResult(boolean success) {
        ToastUtils.normal(success ? R.string.payment_success_tip : R.string.payment_fail_tip).show();
        setPayButtonEnabled(true);
    }

    final void setPayButtonEnabled(boolean enabled) {
        mBtnPayment.setEnabled(enabled);
    }

    @Override
    public void onPayMessage(String message, int payType) {
        // The pay message itself does not decide the outcome; the order status is read from the
        // server instead.
        queryRechargeResult();
    }

    @Override
    public void onPayResult(PayStatus status, int payType) {
        // The status is not checked here: whatever PayManager reports through this method closes
        // the dialog and shows the failure message.
        dismiss();
        showPayResult(false);
    }

    /**
     * 查询充值支付状态
     */
    private void queryRechargeResult() {
        OrderApi.queryRechargeOrder(AccountHelper.getUserId(), orderNo, tradeNo, AccountHelper.getToken(), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable throwable) {
                dismiss();
                setPayButtonEnabled(true);
                ToastUtils.normal(R.string.vsui_config_internet_service_error_tip).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                try {
                    JSONObject object = new JSONObject(responseBody);
                    // Only code 200 is handled; any other code shows no message, though onFinish
                    // still closes the dialog.
                    switch (object.getInt("code")) {
                        case 200:
                            JSONObject ob = object.getJSONObject("obj");
                            int payStatus = ob.getInt("pay_status");
                            // A pay_status of 1 shows the failure toast, 2 notifies the caller and
                            // then shows the success toast, and any other value shows nothing.
                            if (payStatus == 1) { //未支付
                                showPayResult(false);
                            } else if (payStatus == 2) { //成功
                                if (callback!=null) {
                                    callback.onPaySuccess();
                                }
                                showPayResult(true);
                            }
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                // Runs after either onSuccess or onFailure, so the dialog closes whatever the
                // result.
                super.onFinish();
                dismiss();
            }
        });
    }
}
