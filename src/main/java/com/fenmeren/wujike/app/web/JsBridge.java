/*
 * Exposes native actions to pages in an AgentWeb view through @JavascriptInterface methods. Page
 * scripts pass JSON strings, and each method reads the keys it needs. It then opens an activity,
 * starts a sales payment check, or builds share params and hands them to a WeChat share handler.
 * The share methods keep their params in the shareDialog field, so each share call rebuilds that
 * field before creating its handler. Payment and video-publish events leave through listeners the
 * host registers with the setters, and this object also receives share outcomes as the
 * ShareResultListener.
 */
package com.fenmeren.wujike.app.web;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.google.gson.reflect.TypeToken;
import com.just.library.AgentWeb;
import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.api.HttpResponse;
import com.fenmeren.wujike.api.OrderApi;
import com.fenmeren.wujike.api.result.other.ShareBean;
import com.fenmeren.wujike.api.result.pay.SalesPayInfo;
import com.fenmeren.wujike.api.result.token.Result;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.account.activity.LoginActivity;
import com.fenmeren.wujike.app.course.util.SignHelper;
import com.fenmeren.wujike.common.utils.code.ToastUtils;
import com.fenmeren.wujike.feature.share.callback.ShareHandler;
import com.fenmeren.wujike.feature.share.callback.ShareResultListener;
import com.fenmeren.wujike.feature.share.wechat.WeChatShareHandler;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class JsBridge implements ShareResultListener {

    private AgentWeb webView;
    private Context context;
    /**
     * Holds the params of the most recent share request; each share method overwrites it before
     * building a WeChatShareHandler from it.
     */
    private ShareHandler.ShareParams shareDialog;
    /**
     * Both listeners are optional: while one is null, the matching event (a publish request or a
     * successful payment) goes no further than this class.
     */
    private VideoPublishListener videoPublishListener;
    private PaymentCallback paymentCallback;

    private Handler handler = new Handler(Looper.getMainLooper());

    public interface VideoPublishListener {
        void onVideoPublishRequested();
    }

    public interface PaymentCallback {
        void onSalesPaySuccess(SalesPayInfo payInfo, String orderNo);
    }

    /**
     * The context is cast to Activity whenever share params are built, so a share call made with a
     * non-Activity context throws ClassCastException.
     */
    public JsBridge(AgentWeb webView, Context context) {
        this.webView = webView;
        this.context = context;
    }

    public void setVideoPublishListener(VideoPublishListener listener) {
        this.videoPublishListener = listener;
    }

    public void setPaymentCallback(PaymentCallback callback) {
        this.paymentCallback = callback;
    }

    /**
     * WebView runs JavascriptInterface methods on its own background thread, not the UI thread, so
     * listeners are called from that thread.
     */
    @JavascriptInterface
    public void jumpToVideoPublish() {
        if (videoPublishListener != null) {
            videoPublishListener.onVideoPublishRequested();
        }
    }

    /**
     * Expects JSON such as {"order_no":"A1"}. If the key is missing or the text is not valid JSON,
     * the exception is printed and no screen opens.
     */
    @JavascriptInterface
    public void uploadOrderVoucher(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json.toString());
            final String orderNo = jsonObject.getString("order_no");
            WebTransitionActivity.start(context, orderNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does not pay right away. It registers a callback on the shared SignHelper instance, and the
     * payment is submitted only once a sign is delivered to that callback.
     */
    @JavascriptInterface
    public void paymentOrder(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json.toString());
            final String orderNo = jsonObject.getString("order_no");
            SignHelper.getInstance().setOnGetSignListener(new SignHelper.SignCallback() {
                @Override
                public void onSignReady(final String sign) {
                    submitPayment(orderNo, sign);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the user id, order number, sign and token to the sales payment check. On failure, the
     * raw response text is shown as a toast.
     */
    private void submitPayment(final String orderNo, String sign) {
        OrderApi.checkSalesPaymentMethods(
                AccountHelper.getUserId(),
                orderNo,
                sign,
                AccountHelper.getToken(),
                new HttpResponse() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        ToastUtils.normal(responseString).show();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        // The anonymous TypeToken subclass keeps the generic SalesPayInfo
                        // parameter, so Gson can build the nested result instead of a raw map.
                        Result<SalesPayInfo> result =
                                AppOperator.getGson().fromJson(
                                        responseString, new TypeToken<Result<SalesPayInfo>>() {}
                                                .getType());
                        if (paymentCallback != null) {
                            // The order number is passed back with the parsed info, so the host
                            // knows which order the payment data belongs to.
                            paymentCallback.onSalesPaySuccess(result.getResult(), orderNo);
                        }
                    }
                }
        );
    }

    @JavascriptInterface
    public void userLogin() {
        LoginActivity.start(context);
    }

    /**
     * Requires all four keys: title, content, cover and webUrl. If getString throws for any of
     * them, the catch returns before any share params are built.
     */
    @JavascriptInterface
    public void shareWechatFriends(String json) {
        ShareBean shareBean = new ShareBean();
        try {
            JSONObject jsonObject = new JSONObject(json.toString());
            shareBean.setTitle(jsonObject.getString("title"));
            shareBean.setContent(jsonObject.getString("content"));
            shareBean.setCover(jsonObject.getString("cover"));
            shareBean.setWebUrl(jsonObject.getString("webUrl"));
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        showShareDialog(shareBean.getTitle(), shareBean.getWebUrl(), shareBean.getCover());
        // The second argument selects the share target: WXSceneSession here, WXSceneTimeline in
        // shareWechatTimeline. onError shows its hint only for 0.
        WeChatShareHandler shareHandler = new WeChatShareHandler(shareDialog, SendMessageToWX.Req.WXSceneSession, this);
        shareHandler.share();
    }

    /**
     * Parses the same keys as shareWechatFriends and builds the same params; only the scene
     * constant passed to the handler differs.
     */
    @JavascriptInterface
    public void shareWechatTimeline(String json) {
        ShareBean shareBean = new ShareBean();
        try {
            JSONObject jsonObject = new JSONObject(json.toString());
            shareBean.setTitle(jsonObject.getString("title"));
            shareBean.setContent(jsonObject.getString("content"));
            shareBean.setCover(jsonObject.getString("cover"));
            shareBean.setWebUrl(jsonObject.getString("webUrl"));
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        showShareDialog(shareBean.getTitle(), shareBean.getWebUrl(), shareBean.getCover());
        WeChatShareHandler shareHandler = new WeChatShareHandler(shareDialog, SendMessageToWX.Req.WXSceneTimeline, this);
        shareHandler.share();
    }

    @JavascriptInterface
    public void shareOrder(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json.toString());
            String orderNo = jsonObject.getString("order_no");
            // getInt throws if type is missing or not numeric, and that exception ends in the
            // catch below.
            int type = jsonObject.getInt("type");

            // Builds a mini program path, for example order_no A1 and type 2 give
            // pages/mine/salesOrderDetails/salesOrderDetails?order_no=A1&type=2.
            String url = "pages/mine/salesOrderDetails/salesOrderDetails?order_no=" + orderNo + "&type=" + type;
            String title;
            switch (type) {
                case 1: title = "待付款订单确认"; break;
                case 2: title = "已付款订单确认"; break;
                // Any type other than 1 or 2 returns here, so no params are built and nothing is
                // shared.
                default: return;
            }

            showSimpleShareDialog(title, url);
            WeChatShareHandler shareHandler = new WeChatShareHandler(shareDialog, SendMessageToWX.Req.WXSceneSession, this);
            // Shared as a mini program to a WeChat chat session rather than as a web link.
            shareHandler.shareMiniProgram();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The cover image address goes into the description slot, and the launcher icon resource is
     * passed as the share type.
     */
    void showShareDialog(String title, String webUrl, String imgUrl) {
        // Params are rebuilt for every share and kept in the field for the share handler.
        shareDialog = null;
        if (shareDialog == null) {
            shareDialog = new ShareHandler.ShareParams((Activity) context);
            shareDialog.text = title;
            shareDialog.setUrl(webUrl);
            shareDialog.setShareType(R.mipmap.ic_launcher);
            shareDialog.setTitle(context.getString(R.string.vsui_app));
            shareDialog.setDescription(imgUrl);
        }
    }

    /**
     * Builds params for mini program shares: the path fills both the url and the image url, and no
     * description is set.
     */
    void showSimpleShareDialog(String title, String path) {
        shareDialog = null;
        if (shareDialog == null) {
            shareDialog = new ShareHandler.ShareParams((Activity) context);
            shareDialog.text = title;
            shareDialog.setUrl(path);
            shareDialog.setImageUrl(path);
            shareDialog.setShareType(R.mipmap.ic_launcher);
            shareDialog.setTitle(context.getString(R.string.vsui_app));
        }
    }

    @Override
    public void onShareStart() {

    }

    @Override
    public void onComplete() {

    }

    /**
     * Errors are only surfaced as a toast; the start, complete and cancel callbacks take no
     * action.
     */
    @Override
    public void onError(Throwable error, final int shareType) {
        switch (shareType) {
            case 0:
                ToastUtils.normal(R.string.vsui_share_install_wechat_tips).show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCancel() {

    }

}
