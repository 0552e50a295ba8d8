/*
 * Singleton that starts an Alipay or WeChat Pay payment and reports its outcome through one shared
 * PayCallback. pay stores the callback and then routes by channel code. Alipay runs its blocking
 * SDK call on a new thread and posts the outcome to the UI thread. WeChat sends a request to the
 * WeChat app, then waits for a local broadcast that carries the result code. Because the callback
 * lives in a field, each pay call replaces the callback that any earlier, still-pending payment
 * would report to.
 */
package com.fenmeren.wujike.feature.pay.improve;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.fenmeren.wujike.feature.pay.PayResult;
import com.fenmeren.wujike.feature.pay.PayStatus;
import com.fenmeren.wujike.feature.pay.improve.request.AlipayRequest;
import com.fenmeren.wujike.feature.pay.improve.request.PayRequest;
import com.fenmeren.wujike.feature.pay.improve.request.WechatRequest;

public class PayManager {
    private static final String TAG = PayManager.class.getName();
    /**
     * Built from the class name, so the action is
     * "com.fenmeren.wujike.feature.pay.improve.PayManager_WECHAT_RESULT"; any local broadcast sent
     * with it must also carry an int "errCode" extra.
     */
    public static final String WECHAT_RESULT_ACTION = TAG + "_WECHAT_RESULT";

    /**
     * Set by every pay call and read later from the worker thread or the receiver, so it holds
     * only the latest caller.
     */
    private PayCallback callback;

    private BroadcastReceiver wechatReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null && WECHAT_RESULT_ACTION.equals(intent.getAction())) {
                //解注册
                try {
                    // Unregistering first means one registration handles one result; an
                    // IllegalArgumentException from a receiver that is no longer registered is
                    // caught.
                    LocalBroadcastManager.getInstance(context).unregisterReceiver(PayManager.getInstance().wechatReceiver);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }

                if (callback != null) {

                    // A broadcast without the extra is treated as code -1 and goes to the failure
                    // branch unless isSuccess accepts -1.
                    int errCode = intent.getIntExtra("errCode", -1);
                    if (PayStatus.isSuccess(errCode, 32)) {
                        callback.onPayMessage("success", 32);
                    } else {
                        // Failure codes are turned into a PayStatus with the context, so the
                        // status can be built from app resources.
                        callback.onPayResult(PayStatus.fromCode(errCode, context), 32);
                    }


                    // 注销微信回调广播
                    LocalBroadcastManager.getInstance(context).unregisterReceiver(
                            PayManager.getInstance().wechatReceiver);
                }
            }
        }
    };

    private PayManager() {
    }

    private static class InstanceHolder {
        private static final PayManager INSTANCE = new PayManager();
    }

    public static PayManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The payAction argument is reported back only on the null-request path; the channel-specific
     * paths always report 23 or 32.
     */
    public void pay(Context context, PayRequest payRequest, @PaymentAction final int payAction, PayCallback callback) {
        this.callback = callback;

        if (payRequest == null) {
            if (this.callback != null) {
                // A null request is reported immediately as a status with code -11, and nothing is
                // sent to either SDK.
                this.callback.onPayResult(new PayStatus(-11), payAction);
            }
            return;
        }

        // Channel 23 means Alipay, and any other value takes the WeChat branch. If the request
        // subclass does not match the chosen channel, nothing is started and no callback runs.
        if (payAction == 23) {
            if (payRequest instanceof AlipayRequest)
                payWithAlipay(context, (AlipayRequest) payRequest);
        } else {
            if (payRequest instanceof WechatRequest)
                payWithWechat(context, (WechatRequest) payRequest);
        }

    }

    private void payWithAlipay(final Context context, final AlipayRequest alipayRequest) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // The context must be an Activity, because both PayTask and runOnUiThread need
                // one; any other Context throws ClassCastException on the worker thread.
                PayTask alipay = new PayTask((Activity) context);
                final String orderInfo = alipayRequest.getOrderInfo();
                String result = alipay.pay(orderInfo, true);
                PayResult payResult = new PayResult(result);
                final String resultInfo = payResult.getResult();
                // The SDK status string must parse as a decimal integer before it can be tested
                // for success.
                final int resultStatus = Integer.parseInt(payResult.getResultStatus());

                // The callback is delivered on the UI thread, so the caller can update views
                // directly.
                if (callback != null) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (PayStatus.isSuccess(resultStatus, 23)) {
                                callback.onPayMessage(resultInfo, 23);
                            } else {
                                callback.onPayResult(PayStatus.fromCode(resultStatus, context), 23);
                            }
                        }
                    });
                }
            }
        };

        // PayTask.pay blocks until the user finishes, so it runs on a new thread instead of the
        // caller's thread.
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void payWithWechat(Context context, WechatRequest wechatRequest) {
        IWXAPI WXapi = WXAPIFactory.createWXAPI(context, wechatRequest.getAppId());
        // Payment goes ahead only if the WeChat app is installed and the request's app ID equals
        // this exact literal; otherwise code -3 is reported.
        if (WXapi.isWXAppInstalled() && "YOUR_WECHAT_APP_ID".equals(wechatRequest.getAppId())) {
            //封装参数

            PayReq req = new PayReq();
            req.appId = wechatRequest.getAppId();
            req.partnerId = wechatRequest.getPartnerId();
            req.prepayId = wechatRequest.getPrepayId();
            req.nonceStr = wechatRequest.getNonceStr();
            req.timeStamp = wechatRequest.getTimeStamp();
            req.sign = wechatRequest.getSign();
            // These two fields are fixed values, not taken from the request.
            req.packageValue = "Sign=WXPay";
            req.extData = "app data";
            // 注册广播
            IntentFilter intentFilter = new IntentFilter(WECHAT_RESULT_ACTION);
            // The receiver is registered before sendReq so that the result broadcast cannot arrive
            // with no receiver listening.
            LocalBroadcastManager.getInstance(context).registerReceiver(PayManager.getInstance().wechatReceiver, intentFilter);

            WXapi.sendReq(req);

        } else {
            if (callback != null) {
                callback.onPayResult(PayStatus.fromCode(-3, context), 32);
            }
        }
    }
}
