/*
 * Sends content to WeChat through the Tencent OpenSDK: webpage links, images and mini-program
 * cards. The constructor registers the app ID and creates the IWXAPI client that every later send
 * uses. Each public entry point first checks that WeChat is installed, and most also check the
 * network. Each then optionally downloads params.imageUrl into the configured save path,
 * compresses it asynchronously, and builds a SendMessageToWX.Req in a compression callback.
 * WeChat's reply arrives in onResp, which turns the error code into onComplete, onCancel or
 * onError on the shared ShareResultListener.
 */
package com.fenmeren.wujike.feature.share.wechat;

import common.ShareConstants;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.fenmeren.wujike.feature.share.R;
import com.fenmeren.wujike.feature.share.ShareConfig;
import com.fenmeren.wujike.feature.share.callback.ShareHandler;
import com.fenmeren.wujike.feature.share.callback.ShareResultListener;
import com.fenmeren.wujike.feature.share.error.ShareException;
import com.fenmeren.wujike.feature.share.image.CompressTask;
import com.fenmeren.wujike.feature.share.image.ImageCompressor;
import com.fenmeren.wujike.feature.share.net.NetRequester;
import com.fenmeren.wujike.feature.share.net.NetStatusManager;
import com.fenmeren.wujike.feature.share.net.RequestCallback;

import java.io.ByteArrayOutputStream;

public class WeChatShareHandler extends ShareHandler implements IWXAPIEventHandler {
    /**
     * Created and registered once in the constructor; every send and install check goes through
     * it.
     */
    private IWXAPI api;
    /**
     * May be null; every use is guarded, so a handler with no listener still sends but reports
     * nothing.
     */
    private ShareResultListener callback;
    /**
     * Target chat scene for the webpage and image requests; mini-program sends ignore it.
     */
    private final int scene;

    /**
     * onShareStart fires before the app ID is validated, so a listener can get a start event for a
     * handler whose constructor then throws.
     */
    public WeChatShareHandler(ShareParams params, int scene, ShareResultListener listener) {
        super(params);
        this.callback = listener;
        this.scene = scene;

        if (callback != null) {
            callback.onShareStart();
        }

        String appId = ShareConfig.getInstance().getAppId();

        if (TextUtils.isEmpty(appId)) {
            throw new IllegalArgumentException("wechat appKey is empty!");
        }

        api = WXAPIFactory.createWXAPI(params.activity, appId, true);
        api.registerApp(appId);
    }

    @Override
    public void share() {

        // With WeChat missing, the error uses a localized install hint and code 0, and nothing is
        // sent.
        if (!api.isWXAppInstalled()) {
            if (callback != null) {
                callback.onError(new Throwable(params.activity.getString(R.string.vsui_share_install_wechat_tips)),
                        0);
            }
            return;
        }

        // Only the network check is done here; whether an image is downloaded is decided later in
        // shareWebpage.
        if (NetStatusManager.isNetworkAvailable(params.activity)) {
            shareWebpage();
        } else {
            if (callback != null) {
                callback.onError(new Throwable("网络出错"), 0);
            }
        }
    }

    /**
     * Despite its name, this sends an image message: it compresses params.imageUrl directly as a
     * file path, with no download and no network check, and passes the bytes to sendImage as the
     * thumbnail.
     */
    @Override
    public void authorize() {
        if (!api.isWXAppInstalled()) {
            if (callback != null) {
                callback.onError(new Throwable(params.activity.getString(R.string.vsui_share_install_wechat_tips)),
                        0);
            }
            return;
        }
        ImageCompressor
                .compressAsync(params.imageUrl, 32768)
                .continueWith(new CompressTask(callback, 0) {
                    @Override
                    public void onCompressed(byte[] data) {
                        sendImage(data);
                    }
                }, ShareConstants.COMPRESS_TARGET);
    }

    /**
     * Follows the same install and network gate as share(), but ends in a mini-program card
     * instead of a webpage.
     */
    public void shareMiniProgram() {

        if (!api.isWXAppInstalled()) {
            if (callback != null) {
                callback.onError(new Throwable(params.activity.getString(R.string.vsui_share_install_wechat_tips)),
                        0);
            }
            return;
        }

        if (NetStatusManager.isNetworkAvailable(params.activity)) {
            shareMiniProgramWithUrlThumb();
        } else {
            if (callback != null) {
                callback.onError(new Throwable("网络出错"), 0);
            }
        }
    }

    @Override
    public void release() {

    }

    /**
     * 网络请求资源
     */
    private void shareWebpage() {

        // An empty image URL skips the download entirely, and the bundled launcher icon becomes
        // the thumbnail.
        if (TextUtils.isEmpty(params.imageUrl)) {

            shareWebpageWithDefaultIcon();

        } else {

            NetRequester requester = new NetRequester(params.activity);
            // The timestamped file name gives each download its own file in the save path, so two
            // shares do not overwrite each other's images.
            requester.get(params.imageUrl, ShareConfig.getInstance().getSavePath(), "IMG_" + System.currentTimeMillis() + ".png", new RequestCallback() {

                @Override
                public void onSuccess(String path) {
                    // The downloaded file path, not the URL, is compressed; the resulting bytes go
                    // to sendWebpage as the link's thumbnail.
                    ImageCompressor
                            .compressAsync(path, 32768)
                            .continueWith(new CompressTask(callback, 0) {
                                @Override
                                public void onCompressed(byte[] data) {
                                    sendWebpage(data);
                                }
                            }, ShareConstants.COMPRESS_TARGET);
                }

                @Override
                public void onError(ShareException error) {
                    if (callback != null) {
                        // Download failures are passed on with the exception's message and code 0,
                        // the same code used for every error in this class.
                        callback.onError(new Throwable(error.getMessage()), 0);
                    }
                }
            });
        }
    }

    /**
     * 使用默认图标进行网页分享
     */
    private void shareWebpageWithDefaultIcon() {
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = params.url;
        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = params.title;
        // With no description, a fixed English tagline is used; otherwise the description is
        // formatted into a localized string resource.
        if (TextUtils.isEmpty(params.description)) {
            msg.description = "GET A WHOLE NEW VIBE";
        } else {
            msg.description = params.activity.getString(R.string.vsui_share_vibesix, params.description);
        }

        // The decoded resource bitmap is recycled inside bitmapToBytes after PNG encoding, so it
        // must not be reused after this call.
        Bitmap thumb = BitmapFactory.decodeResource(params.activity.getResources(), R.drawable.ic_share_launcher);
        msg.thumbData = bitmapToBytes(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Appending the current time makes each webpage request's transaction string differ from
        // earlier ones.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = this.scene;
        api.sendReq(req);
    }

    private void shareMiniProgramWithUrlThumb(){
        if (TextUtils.isEmpty(params.imageUrl)) {

            // A separate bundled drawable serves as the mini-program thumbnail when no image URL
            // is given.
            Bitmap thumb = BitmapFactory.decodeResource(params.activity.getResources(), R.drawable.mini_default);
            sendMiniProgram(bitmapToBytes(thumb, true));

        } else {

            NetRequester requester = new NetRequester(params.activity);
            requester.get(params.imageUrl, ShareConfig.getInstance().getSavePath(), "IMG_" + System.currentTimeMillis() + ".png", new RequestCallback() {

                @Override
                public void onSuccess(String path) {
                    // thumbnailAsync is used here with a larger limit argument than the webpage
                    // path, which uses compressAsync.
                    ImageCompressor
                            .thumbnailAsync(path, 131072)
                            .continueWith(new CompressTask(callback, 0) {
                                @Override
                                public void onCompressed(byte[] data) {
                                    Log.e("XoX", "---------" + data.length);
                                    sendMiniProgram(data);
                                }
                            }, ShareConstants.COMPRESS_TARGET);
                }

                @Override
                public void onError(ShareException error) {
                    Log.e("XoX", "---------" + error.getMessage());
                    if (callback != null) {
                        callback.onError(new Throwable(error.getMessage()), 0);
                    }
                }
            });
        }
    }

    private void sendMiniProgram(byte[] data){
        WXMiniProgramObject miniProgramObject = new WXMiniProgramObject();

        miniProgramObject.webpageUrl = this.params.url;
        // Targets the release version of the mini program.
        miniProgramObject.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        miniProgramObject.userName = "YOUR_MINI_PROGRAM_USERNAME";
        // params.text is reused as the mini program's page path, and params.url becomes its
        // webpageUrl.
        miniProgramObject.path = this.params.text;

        WXMediaMessage msg = new WXMediaMessage(miniProgramObject);
        msg.title = this.params.title;

        msg.thumbData = data;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A constant transaction string, unlike the timestamped ones used for webpages.
        req.transaction = "miniProgram";
        req.message = msg;
        // The scene is always a single chat session, whatever scene was passed to the constructor.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    @Override
    public void onReq(BaseReq req) {

        // Any incoming request from WeChat starts a fresh webpage share, gated only on the
        // network.
        if (NetStatusManager.isNetworkAvailable(params.activity)) {
            shareWebpage();
        } else {
            if (callback != null) {
                callback.onError(new Throwable("网络出错"), 0);
            }
        }
    }

    @Override
    public void onResp(BaseResp resp) {

        // OK and user cancel have their own callbacks; auth denied and any other error code
        // report an error.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                if (callback != null) {
                    callback.onComplete();
                }
                break;

            case BaseResp.ErrCode.ERR_USER_CANCEL:
                if (callback != null) {
                    callback.onCancel();
                }
                break;

            case BaseResp.ErrCode.ERR_AUTH_DENIED:
            default:
                if (callback != null) {
                    // Every non-OK, non-cancel code maps to the same localized generic error
                    // message with code 0.
                    callback.onError(new Throwable(params.activity.getString(R.string.vsui_share_error)), 0);
                }
                break;
        }
    }

    private void sendWebpage(byte[] data) {
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = params.url;
        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = params.title;
        if (TextUtils.isEmpty(params.description)) {
            msg.description = "GET A WHOLE NEW VIBE";
        } else {
            msg.description = params.activity.getString(R.string.vsui_share_vibesix, params.description);
        }
        msg.thumbData = data;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = this.scene;
        api.sendReq(req);
    }

    /**
     * 分享图片
     */
    private void sendImage(byte[] data) {
        // The full image is decoded from params.imageUrl as a local file path, while the
        // compressed bytes only become the thumbnail.
        Bitmap bitmap = BitmapFactory.decodeFile(params.imageUrl);
        WXImageObject imgObj = new WXImageObject(bitmap);

        // The message is built empty and then given its media object; no title is set on image
        // messages.
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        // 设置消息体的缩略图
        msg.thumbData = data;

        // 设置描述字段
        if (TextUtils.isEmpty(params.description)) {
            msg.description = "GET A WHOLE NEW VIBE";
        } else {
            msg.description = params.activity.getString(R.string.vsui_share_vibesix, params.description);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "img";
        req.message = msg;
        req.scene = this.scene;
        api.sendReq(req);
    }

    /**
     * 将Bitmap转换成bytes
     */
    private static byte[] bitmapToBytes(Bitmap bitmap, boolean needRecycle) {
        // PNG is lossless, so the quality argument of 100 has no effect on the output.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            // Recycling is safe after compress because the encoded bytes already sit in the
            // stream.
            bitmap.recycle();
        }
        byte[] bytes = output.toByteArray();
        try {
            // Closing a ByteArrayOutputStream has no effect, so the catch exists only to satisfy
            // the declared IOException.
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }

}
