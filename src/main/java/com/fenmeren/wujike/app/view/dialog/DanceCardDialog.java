/*
 * Bottom-sheet dialog for buying a dance card. It lists wallet, WeChat and Alipay payment rows,
 * then creates the order and runs payment for the chosen row. setData must be called first,
 * because it stores the card and wallet info that the rows and prices are built from. Pressing pay
 * passes a network check, then waits for a sign from SignHelper; that sign is stored as orderNo
 * and sent with createOrder, whose order id feeds either the wallet payment call or the
 * third-party sign request. Third-party outcomes return through the PayCallback methods, and the
 * pay button's enabled state acts as the in-flight lock across all these steps.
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
import com.google.gson.reflect.TypeToken;
import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.api.HttpResponse;
import com.fenmeren.wujike.api.OrderApi;
import com.fenmeren.wujike.api.result.dance.DanceCardInfo;
import com.fenmeren.wujike.api.result.other.CardOrderInfo;
import com.fenmeren.wujike.api.result.other.CheckCardPaymentInfo;
import com.fenmeren.wujike.api.result.pay.OrderSignInfo;
import com.fenmeren.wujike.api.result.token.Result;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.listener.PaymentCallback;
import com.fenmeren.wujike.app.annotation.PayWay;
import com.fenmeren.wujike.app.aop.NetworkAspect;
import com.fenmeren.wujike.app.aop.NetworkCheck;
import com.fenmeren.wujike.app.bean.multitype.PaymentWay;
import com.fenmeren.wujike.app.course.util.SignHelper;
import com.fenmeren.wujike.app.order.adapter.CardPaymentWayAdapter;
import com.fenmeren.wujike.common.utils.code.NetworkUtils;
import com.fenmeren.wujike.common.utils.code.SPUtils;
import com.fenmeren.wujike.common.utils.code.ToastUtils;
import com.fenmeren.wujike.common.view.DialogFactory;
import com.fenmeren.wujike.common.view.IconFontTextView;
import com.fenmeren.wujike.feature.pay.PayStatus;
import com.fenmeren.wujike.feature.pay.improve.PayCallback;
import com.fenmeren.wujike.feature.pay.improve.PayManager;
import com.fenmeren.wujike.feature.pay.improve.request.AlipayRequest;
import com.fenmeren.wujike.feature.pay.improve.request.WechatRequest;
import com.fenmeren.wujike.feature.share.view.BottomDialog;
import com.fenmeren.wujike.view.material.dialog.DialogAction;
import com.fenmeren.wujike.view.material.dialog.MaterialDialog;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

/**
 * Implements PayCallback so that PayManager can report third-party payment outcomes back to this
 * dialog.
 */
public class DanceCardDialog extends BottomDialog implements PayCallback {
    @BindView(R.id.iv_close)
    IconFontTextView mIvClose;
    @BindView(R.id.tv_payment_price)
    AppCompatTextView mTvPaymentPrice;
    @BindView(R.id.btn_payment)
    AppCompatButton mBtnPayment;
    @BindView(R.id.rv_payment_way)
    RecyclerView rvPaymentWay;

    /**
     * Selected channel: 0 is wallet, 1 is WeChat and 2 is Alipay, matching the PaymentWay rows
     * built in initViews. It starts as WeChat until initViews picks a row.
     */
    @PayWay
    private int paymentWay = 1;


    private Context context;
    private PaymentCallback listener;

    private DanceCardInfo cardInfo;
    private CheckCardPaymentInfo paymentInfo;
    /**
     * Holds the showWhen argument of setData and is forwarded unchanged to createCardOrder.
     */
    private int sourceType;
    private CardPaymentWayAdapter paymentWayAdapter;
    /**
     * Id returned by createCardOrder. The sign request, wallet payment and status query all send
     * it, so they run only after order creation succeeds.
     */
    private String orderId;
    /**
     * Set to the sign from SignHelper in the sign callback, then reused as the order number in
     * queryPayStatus.
     */
    String orderNo;

    /**
     * Only inflates the layout and binds the views; no data or listeners are set until setData
     * runs initViews.
     */
    public DanceCardDialog(@NonNull Context context, PaymentCallback listener) {
        super(context, true);

        this.context = context;
        this.listener = listener;

        setContentView(getLayoutInflater().inflate(R.layout.dialog_card_payment, null));
        ButterKnife.bind(this);
    }

    /**
     * Wires the close and pay buttons and builds the payment rows. It dereferences paymentInfo and
     * cardInfo, so it runs only from setData after both are stored, and a null argument there
     * fails here.
     */
    private void initViews() {
        mBtnPayment.setText(R.string.recharge_value);
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        setPayEnabled(true);
        mBtnPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Wallet payment asks for confirmation first, and buildOrder runs only from the
                // confirm button of that OK/Cancel dialog. cancelable(false) stops it from being
                // closed by back or an outside tap.
                if (paymentWay == 0) {
                    DialogFactory.createOkCancelBuilder(context, R.string.payment_confirm_tip, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // 发起支付
                            buildOrder();
                        }
                    }).cancelable(false).show();
                } else {
                    buildOrder();
                }
            }
        });

        // 加载支付方式
        List<PaymentWay> list = new ArrayList<PaymentWay>();

        // 钱包支付余额
        if (paymentInfo.isAvailable()) {
            // The wallet row appears only when paymentInfo reports the wallet available. It shows
            // the balance, and its enabled flag is whether that balance is enough.
            list.add(new PaymentWay(0, context.getString(R.string.payment_way_wallet),
                    paymentInfo.getBalance(), R.mipmap.ic_payment_wallet, paymentInfo.isEnough()));
        }

        // The WeChat and Alipay rows are always added and always enabled, each showing the order
        // amount, so the list holds two or three rows.
        list.add(new PaymentWay(1, context.getString(R.string.payment_way_wechat),
                Float.valueOf(cardInfo.getOrderAmount()), R.mipmap.ic_payment_wechat, true));
        list.add(new PaymentWay(2, context.getString(R.string.payment_way_ali),
                Float.valueOf(cardInfo.getOrderAmount()), R.mipmap.ic_payment_ali, true));

        rvPaymentWay.setAdapter(paymentWayAdapter = new CardPaymentWayAdapter(null));
        paymentWayAdapter.setNewData(list);
        // Picks the first enabled row. If the wallet row exists but isEnough is false, row 1
        // (WeChat) is chosen. Without a wallet row, position 0 is WeChat and enabled, so this
        // first branch selects WeChat.
        if (list.get(0).isEnabled()) {
            this.paymentWay = paymentWayAdapter.getItem(0).getPayWay();
            paymentWayAdapter.setSelectedPosition(0);
            // Position 0 formats the price through the price_value string resource, while other
            // positions use a plain yen prefix plus the amount. The row click handler below
            // repeats the same split.
            mTvPaymentPrice.setText(getContext().getString(R.string.price_value, cardInfo.getOrderAmount()));
        } else {
            this.paymentWay = paymentWayAdapter.getItem(1).getPayWay();
            paymentWayAdapter.setSelectedPosition(1);

            mTvPaymentPrice.setText("¥ " + cardInfo.getOrderAmount());
        }

        paymentWayAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // Rows can't be switched while an order or payment is in flight (pay button disabled).
                if (!mBtnPayment.isEnabled()) {
                    return;
                }
                // A disabled row, which can only be an underfunded wallet row, is ignored, and so
                // is a missing item.
                PaymentWay paymentWay = DanceCardDialog.this.paymentWayAdapter.getItem(i);
                if (paymentWay == null || !paymentWay.isEnabled())
                    return;

                DanceCardDialog.this.paymentWayAdapter.setSelectedPosition(i);
                // Reads the pay way back from the selected row, so paymentWay follows the row's
                // own value rather than its position.
                DanceCardDialog.this.paymentWay = DanceCardDialog.this.paymentWayAdapter.getItem(DanceCardDialog.this.paymentWayAdapter.getSelectedPosition()).getPayWay();

                // The price text is chosen by position, not by pay way, matching the initial
                // selection above.
                if (i == 0) {
                    mTvPaymentPrice.setText(getContext().getString(R.string.price_value, DanceCardDialog.this.cardInfo.getOrderAmount()));
                } else {
                    mTvPaymentPrice.setText("¥ " + DanceCardDialog.this.cardInfo.getOrderAmount());
                }
            }
        });

        paymentWayAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                // A tap on the recharge button inside a row goes to the listener's onRecharge; the
                // dialog does nothing else with it.
                if (view.getId() == R.id.btn_recharge && listener != null) {
                    listener.onRecharge();
                }
            }
        });
    }

    /**
     * Must run before the dialog is used: it stores both infos and then builds the rows. It
     * returns this so the call can chain with show. Calling it again runs initViews again and
     * installs a new adapter.
     */
    public DanceCardDialog setData(CheckCardPaymentInfo paymentInfo, DanceCardInfo cardInfo, int showWhen) {
        this.cardInfo = cardInfo;
        this.paymentInfo = paymentInfo;

        this.sourceType = showWhen;

        initViews();

        return this;
    }

    /**
     * Static join point descriptor for buildOrder, created once in the static block and shared by
     * every buildOrder call.
     */
    private static JoinPoint.StaticPart buildOrderJoinPoint;

    static {
        initJoinPoints();
    }

    /**
     * Builds the signature describing buildOrder (its name, declaring class and void return) that
     * Factory needs to make join points for it.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("DanceCardDialog.java", DanceCardDialog.class);
        buildOrderJoinPoint = factory.makeSJP("method-execution",
                factory.
                        makeMethodSig
                        ("2",
                                "buildOrder",
                                "com.fenmeren.wujike.app.view.dialog.DanceCardDialog",
                                "",
                                "", "", "void"), 187);
    }

    /**
     * Entry point from the pay button and the confirm dialog. It wraps this call in a join point
     * and hands it to the network check, which decides whether the order flow continues.
     */
    @NetworkCheck
    private void buildOrder() {
        JoinPoint proceedingJoinPoint = Factory.makeJP(buildOrderJoinPoint, this, this);
        checkNetworkAndBuildOrder(this, proceedingJoinPoint, NetworkAspect.aspectOf(),
                (ProceedingJoinPoint) proceedingJoinPoint);//aop代码
    }

    /**
     * Without a connection it shows the network error toast and stops. Otherwise it continues to
     * attachSignListener.
     */
    private static final void checkNetworkAndBuildOrder(DanceCardDialog danceCardDialog, JoinPoint joinPoint,
            NetworkAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        //织入要添加的代码
        if (!NetworkUtils.isConnected()) {
            //do network check aop logic
            ToastUtils.normal(R.string.tip_network_error).show();
            return;
        }
        attachSignListener(danceCardDialog, proceedingJoinPoint);//当处于连接状态时,自动出入要调用的方法代码体
    }


    /**
     * Only registers a callback on the SignHelper singleton, and only when cardInfo is set. The
     * order is created later, when onSignReady delivers a sign.
     */
    private static final void attachSignListener(final DanceCardDialog danceCardDialog, JoinPoint jp) {

        if (danceCardDialog.cardInfo != null) {
            SignHelper.getInstance().setOnGetSignListener(new SignHelper.SignCallback() {
                @Override
                public void onSignReady(String sign) {
                    // Locks the button before the request, so the button and row changes stay
                    // blocked until a result path unlocks them. The sign is also kept in orderNo
                    // for the status query.
                    danceCardDialog.setPayEnabled(false);
                    danceCardDialog.createOrder(danceCardDialog.orderNo = sign);
                }
            });
        }
    }


    /**
     * 创建订单
     */
    private void createOrder(final String sign) {
        // Creates the card order for the logged-in user. On success, the saved orderId leads to
        // loadPaySign for WeChat or Alipay and to payWithWallet for the wallet.
        OrderApi.createCardOrder(sign, AccountHelper.getToken(), AccountHelper.getUserId(), cardInfo
                .getCoursePackagesId(), sourceType, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable
                    throwable) {
                // A network failure unlocks the button so the user can retry.
                setPayEnabled(true);
                ToastUtils.normal(R.string.vsui_config_internet_service_error_tip)
                        .show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                try {
                    Result<CardOrderInfo> orderInfo = AppOperator.getGson()
                            .fromJson(responseBody, new TypeToken<Result<CardOrderInfo>>() {
                            }.getType());
                    // When isSuccess is false, the server message is shown and the button re-enabled.
                    if (orderInfo.isSuccess()) {
                        orderId = orderInfo.getResult().getOrderId();

                        // 微信和支付宝走 loadPaySign 接口，其它走 payment 接口
                        if (paymentWay == 2 || paymentWay == 1) {
                            loadPaySign(sign);
                        } else {
                            payWithWallet(sign);
                        }
                    } else {
                        setPayEnabled(true);
                        ToastUtils.normal(orderInfo.getMsg()).show();
                    }
                } catch (Exception e) {
                    // A response that cannot be parsed, or a success without a result object,
                    // lands here and only unlocks the button.
                    setPayEnabled(true);

                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取第三方支付签名
     */
    private void loadPaySign(final String sign) {
        // Fetches the signing data that the payment SDK request needs. Success goes to
        // startThirdPartyPay, and each failure path unlocks the button.
        OrderApi.loadCoursePackagePaySign(AccountHelper.getUserId(), orderId, paymentWay, sign,
                AccountHelper.getToken(), new HttpResponse() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseBody,
                                          Throwable
                                                  throwable) {
                        setPayEnabled(true);
                        // Uses the raw response body as the toast text, unlike the other failure
                        // handlers, which show a fixed string resource.
                        ToastUtils.normal(responseBody).show();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String
                            responseBody) {
                        try {
                            Result<OrderSignInfo> wechatInfo = AppOperator.getGson
                                    ().fromJson
                                    (responseBody, new TypeToken<Result<OrderSignInfo>>() {
                                    }.getType());
                            if (wechatInfo.isSuccess()) {
                                startThirdPartyPay(wechatInfo.getResult());
                            } else {
                                setPayEnabled(true);
                                ToastUtils.normal(wechatInfo.getMsg()).show();
                            }
                        } catch (Exception e) {
                            setPayEnabled(true);
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * 余额支付
     */
    private void payWithWallet(final String sign) {
        // Pays the created order from the wallet balance. A successful result notifies the
        // listener first and then shows the success toast.
        OrderApi.cardPaymentForWallet(sign, AccountHelper.getToken(), AccountHelper.getUserId(), orderId, paymentWay, new HttpResponse() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable throwable) {
                setPayEnabled(true);
                ToastUtils.normal(R.string.vsui_config_internet_service_error_tip).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                try {
                    Result<Object> walletPayment = AppOperator.getGson().fromJson(responseBody, new TypeToken<Result<Object>>() {
                    }.getType());
                    if (walletPayment.isSuccess()) {

                        if (listener != null) {
                            listener.onPaySuccess();
                        }
                        showResult(true);
                    }
                } catch (Exception e) {
                    setPayEnabled(true);
                    e.printStackTrace();
                }
            }

            // Dismisses the dialog once the wallet request ends, in addition to whatever the
            // success or failure handler did.
            @Override
            public void onFinish() {
                super.onFinish();

                dismiss();
            }
        });
    }

    /**
     * Builds the SDK request for the selected channel from the sign response and passes this
     * dialog as the callback. The integer arguments are request codes handed to PayManager as
     * given.
     */
    private void startThirdPartyPay(OrderSignInfo wechatInfo) {
        // 微信支付
        if (this.paymentWay == 1) {
            WechatRequest wechatRequest = new WechatRequest();
            wechatRequest.setAppId(wechatInfo.getAppId());
            wechatRequest.setNonceStr(wechatInfo.getNoncestr());
            wechatRequest.setPartnerId(wechatInfo.getPartnerId());
            wechatRequest.setPrepayId(wechatInfo.getPrepayId());
            wechatRequest.setSign(wechatInfo.getSign());
            wechatRequest.setTimeStamp(wechatInfo.getTimestamp());
            PayManager.getInstance().pay(context, wechatRequest, 32, this);
        }
        // 支付宝支付
        if (this.paymentWay == 2) {
            AlipayRequest alipayRequest = new AlipayRequest();
            // Alipay needs only the prepared order string from the same response object.
            alipayRequest.setOrderInfo(wechatInfo.getAliOrderSign());
            PayManager.getInstance().pay(context, alipayRequest, 23, this);
        }
    }

    /**
     * 显示结果
     */
    private void showResult(boolean success) {
        // The switch has a single default branch, so every pay way gets the same success or fail
        // toast before the button is unlocked.
        switch (paymentWay) {
            default:
                ToastUtils.normal(success ? R.string.payment_success_tip : R.string.payment_fail_tip).show();
                break;
        }

        setPayEnabled(true);
    }

    /**
     * The row click handler checks the button's enabled state too, so this one call locks or
     * unlocks both paying and changing the payment way.
     */
    private void setPayEnabled(boolean enabled) {
        mBtnPayment.setEnabled(enabled);
    }

    /**
     * A message from the payment SDK does not settle the outcome; the order status is fetched from
     * the server instead.
     */
    @Override
    public void onPayMessage(String message, int requestCode) {
        //查找支付状态
        queryPayStatus();
    }

    /**
     * Any status reported here is treated as failure: the dialog closes and the fail toast is
     * shown.
     */
    @Override
    public void onPayResult(PayStatus status, int requestCode) {
        dismiss();
        showResult(false);

    }


    /**
     * 查询支付状态
     */
    private void queryPayStatus() {
        // Looks the order up by orderId and orderNo (the sign). Only code 200 is read: pay_status
        // 1 shows failure and 2 records success, while other codes or statuses show nothing.
        // onFinish closes the dialog in every case.
        OrderApi.queryCoursePackageOrder(AccountHelper.getUserId(),orderId,orderNo,AccountHelper.getToken(),new TextHttpResponseHandler(){
            @Override
            public void onSuccess(int i, Header[] headers, String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    int code = object.getInt("code");
                    if (code == 200) {
                        JSONObject obj = object.getJSONObject("obj");
                        int payStatus = obj.getInt("pay_status");
                        if (payStatus == 1) {
                            showResult(false);
                        } else if (payStatus == 2) {
                            if (listener != null) {
                                // The preference is written only when a listener exists, together
                                // with onPaySuccess.
                                SPUtils.getInstance("app_payment").put("display_payment_dance_card_bay", false);
                                listener.onPaySuccess();
                            }

                            showResult(true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // Closes the dialog, unlocks the button and shows the network error toast;
                // onFinish then calls dismiss again.
                dismiss();
                setPayEnabled(true);
                ToastUtils.normal(R.string.vsui_config_internet_service_error_tip).show();
            }
            @Override
            public void onFinish() {
                super.onFinish();
                dismiss();
            }
        });
    }
}
