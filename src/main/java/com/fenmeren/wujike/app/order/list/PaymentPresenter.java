/*
 * Drives the payment screen for one existing order by fetching the server time, building a request
 * signature from it, loading the payment details, and then paying from the user's account or
 * cancelling. The signature is built once in requestSign and kept in sign, which checkPaymentInfo,
 * cancelOrder and reportCourseQuery send, so subscribe's time request must succeed before those
 * calls carry one. Every network reply arrives in an async HTTP callback and reaches the screen
 * only through the PaymentView. As a PayCallback it also queries the order state and records an
 * analytics event on pay messages.
 */
package com.fenmeren.wujike.app.order.list;

import android.content.Context;
import android.content.Intent;

import com.loopj.android.http.TextHttpResponseHandler;
import com.zhuge.analysis.stat.ZhugeSDK;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.api.HttpResponse;
import com.fenmeren.wujike.api.OrderApi;
import com.fenmeren.wujike.api.client.ApiHttpClient;
import com.fenmeren.wujike.api.result.dance.DanceCardInfo;
import com.fenmeren.wujike.api.result.pay.PaymentInfo;
import com.fenmeren.wujike.api.result.token.Result;
import com.fenmeren.wujike.api.result.user.OrderInfo;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.annotation.PayWay;
import com.fenmeren.wujike.common.utils.code.EncryptUtils;
import com.fenmeren.wujike.common.utils.code.NetworkUtils;
import com.fenmeren.wujike.common.utils.code.ToastUtils;
import com.fenmeren.wujike.feature.pay.PayStatus;
import com.fenmeren.wujike.feature.pay.improve.PayCallback;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentPresenter implements PaymentContract.PayWayView, PayCallback {
    private PaymentContract.PaymentView view;
    private Context context;
    private int payWay;
    private DanceCardInfo danceCardInfo;
    /**
     * Replaced by the server's copy once checkPaymentInfo succeeds; its order number keys each
     * order request in this class.
     */
    private OrderInfo orderInfo;
    /**
     * Signature built in requestSign; it stays null until a server-time reply with code 200 is
     * processed.
     */
    private String sign;

    /**
     * Inputs to the signature: appId and appSecret go into the signed map, and aesKey's bytes are
     * the key passed to the encryption step.
     */
    private final String aesKey = "YOUR_AES_KEY";
    private final String appId = "YOUR_APP_ID";
    private final String appSecret = "YOUR_APP_SECRET";

    public PaymentPresenter(Context context, PaymentContract.PaymentView view, int payWay, OrderInfo orderInfo) {
        this.context = context;
        this.view = view;
        this.payWay = payWay;
        this.orderInfo = orderInfo;

        this.view.setPresenter(this);
        this.view.hideLoading();
    }

    @Override
    public void subscribe() {
        view.hideLoading();
        // Offline, only the loading state is shown and nothing is sent; online, the chain
        // requestSign, loadPaymentInfo, checkPaymentInfo starts.
        if (!NetworkUtils.isConnected()) {
            view.showLoading();
        } else {
            requestSign();
        }
    }

    @Override
    public void unsubscribe() {
        // Cancels every request on the client from ApiHttpClient.getHttpClient(), not only this
        // presenter's, before the view and context are dropped.
        ApiHttpClient.getHttpClient().cancelAllRequests(true);
        this.view = null;
        this.context = null;
    }

    private void requestSign() {

        OrderApi.getServerTime(new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // A failed time request leaves sign unset and shows the loading state; nothing
                // here retries it.
                view.showLoading();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Any code other than 200 does nothing: sign stays unset and payment info is
                    // not loaded.
                    if (jsonObject.getInt("code") == 200) {
                        JSONObject obj = jsonObject.getJSONObject("obj");
                        String time = obj.getString("microtime");

                        // 以服务器时间生成请求签名
                        Map<String,String> map=new HashMap<>();
                        // The signed fields are the two app credentials, the current user id and
                        // the server microtime string; for example user 42 gives user_id "42".
                        map.put("app_id",appId);
                        map.put("app_secret",appSecret);
                        map.put("user_id",""+ AccountHelper.getUserId());
                        map.put("time",String.valueOf(time));
                        // The string from EncryptUtils.mapToSort is turned into bytes, using the
                        // platform default charset, and passed with aesKey's bytes to
                        // EncryptUtils.encryptAES2Base64, whose output becomes sign.
                        String sortJson= EncryptUtils.mapToSort(map);
                        byte[] bt = sortJson.getBytes();

                        byte[] key2 = aesKey.getBytes();
                        sign=new String(EncryptUtils.encryptAES2Base64(bt, key2));
                        loadPaymentInfo();
                    }
                } catch (Exception e) {
                    // A malformed reply, such as one missing obj or microtime, lands here and
                    // shows the loading state.
                    view.showLoading();
                    e.printStackTrace();
                }
            }
        });
    }

    public void loadPaymentInfo() {
        if (NetworkUtils.isConnected()) {
            checkPaymentInfo();
        } else {
            view.showLoading();
        }
    }

    @Override
    public void setPayWay(@PayWay int payWay) {
        // Only forwards the choice to the view; the payWay field is left as it is, and pay takes
        // its way as an argument.
        this.view.showPayWay(payWay);
    }

    @Override
    public void setDanceCardInfo(DanceCardInfo danceCardInfo) {
        this.danceCardInfo = danceCardInfo;
    }

    @Override
    public DanceCardInfo getDanceCardInfo() {
        return danceCardInfo;
    }

    @Override
    public void cancelOrder() {
        // A failed request is ignored and an unsuccessful result leaves the view untouched, so
        // onOrderCancelled fires only on success.
        OrderApi.cancelOrder(AccountHelper.getUserId(), orderInfo.getOrderNo(),AccountHelper.getToken(),sign, new HttpResponse() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                Gson gson = AppOperator.getGson();
                Result<Object> result = gson.fromJson(s, new TypeToken<Result<Object>>() {
                }.getType());

                if (result.isSuccess()) {
                    view.onOrderCancelled();
                }
            }
        });
    }

    @Override
    public OrderInfo getOrderInfo() {
        return this.orderInfo;
    }

    @Override
    public void pay(@PayWay int payType) {
        // Dance card id sent when no card is selected: with danceCardInfo null the request carries
        // 0, otherwise the card's getId().
        int danceCard = 0;
        // Disabled before the request so a second payment cannot start; each failure path below
        // turns it back on, while a successful result keeps it off, as PaymentView.setPayEnabled
        // describes.
        view.setPayEnabled(false);
        if (!NetworkUtils.isConnected()) {
            ToastUtils.normal(R.string.tip_network_error).show();
            view.setPayEnabled(true);
        } else {
            OrderApi.accountPayment(AccountHelper.getUserId(), orderInfo.getOrderNo(),AccountHelper.getToken(), danceCardInfo != null?danceCardInfo.getId():danceCard, payType,
                    new HttpResponse() {
                        @Override
                        public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                            view.setPayEnabled(true);
                            ToastUtils.normal(R.string.vsui_config_internet_service_error_tip).show();
                        }

                        @Override
                        public void onSuccess(int i, Header[] headers, String s) {
                            try {
                                Gson gson = AppOperator.getGson();
                                Result<Object> result = gson.fromJson(s, new TypeToken<Result<Object>>() {
                                }.getType());
                                // The outcome reaches the view as the boolean extra ok: true on
                                // success, false otherwise.
                                Intent data = new Intent();
                                if (result.isSuccess()) {
                                    ToastUtils.normal("支付成功").show();
                                    data.putExtra("ok", true);
                                } else {
                                    view.setPayEnabled(true);
                                    data.putExtra("ok", false);
                                    ToastUtils.normal("支付失败").show();
                                }
                                view.setPayResult(data);
                            } catch (Exception e) {
                                view.setPayEnabled(true);
                                e.printStackTrace();
                            }
                        }
                    });
        }

    }

    private void checkPaymentInfo() {

        OrderApi.checkPaymentInfo(AccountHelper.getUserId(), orderInfo.getOrderNo(),sign,AccountHelper.getToken(), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                view.showLoading();
                ToastUtils.normal(R.string.vsui_config_internet_service_error_tip).show();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    Gson gson = AppOperator.getGson();
                    Result<PaymentInfo> result = gson.fromJson(s, new TypeToken<Result<PaymentInfo>>() {
                    }.getType());

                    if (result.isSuccess()) {
                        PaymentInfo info = result.getResult();
                        // Replaces the order held since construction, so later cancel, pay and
                        // query calls use the server's order number.
                        orderInfo = info.getOrderInfo();
                        view.showPaymentInfo(info);
                        // A countdown starts only for a positive remaining time, so 0 skips it,
                        // while refreshPaymentInfo runs either way.
                        if (info.getOrderInfo().getRemainingTime() > 0) {
                            view.startCountdown(info.getOrderInfo().getRemainingTime());
                        }
                        view.refreshPaymentInfo();
                    }
                } catch (Exception e) {
                    // A reply that fails to parse, or a success with no order info, is only logged
                    // and the view is not told.
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public void onPayMessage(String json, int code) {
        // Each pay message first queries the order state, then records an event through
        // ZhugeSDK.track; json and code are not read.
        reportCourseQuery();

        JSONObject object = new JSONObject();
        try {
            object.put("课程id", payWay);
            object.put("用户id", AccountHelper.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ZhugeSDK.getInstance().track(this.context, "课程购买【查询订单接口】", object);
    }

    @Override
    public void onPayResult(PayStatus obj, int channelType) {
        // Shows the status message and re-enables pay whatever the status, so the user can try
        // again.
        ToastUtils.normal(obj.message).show();
        view.setPayEnabled(true);
    }

    private void reportCourseQuery() {

        OrderApi.queryOrderState(sign,AccountHelper.getToken(),AccountHelper.getUserId(), orderInfo.getOrderNo(), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                view.setPayEnabled(true);
                ToastUtils.normal(R.string.vsui_config_internet_service_error_tip).show();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Only code 200 goes on; a pay_status other than 1 or 2 still sends an Intent
                    // to the view, but one without the ok extra.
                    if (jsonObject.getInt("code") == 200) {
                        JSONObject obj = jsonObject.getJSONObject("obj");
                        int pay_status = obj.getInt("pay_status");
                        Intent data = new Intent();
                        if (pay_status == 1) {
                            ToastUtils.normal("支付失败").show();
                            data.putExtra("ok", true);
                        } else if (pay_status == 2) {
                            ToastUtils.normal("支付成功").show();
                            data.putExtra("ok", false);
                        }
                        view.setPayResult(data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
