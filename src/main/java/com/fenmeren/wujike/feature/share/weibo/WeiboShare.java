/*
 * Shares text or images to Weibo through the SDK's WbShareHandler and reports each outcome to a
 * ShareResultListener. The constructor reports onShareStart, rejects an empty app key or redirect
 * URL from ShareConfig, installs the SDK and registers the share handler. Each entry point first
 * checks that the Weibo client is installed and the network is up, reporting code 1 otherwise.
 * shareText sends text only. share downloads params.imageUrl and then compresses it. authorize
 * compresses params.imageUrl as a local path. The WbShareCallback methods translate SDK results
 * into listener calls.
 */
package com.fenmeren.wujike.feature.share.weibo;

import com.fenmeren.wujike.feature.share.callback.ShareHandler;
import com.fenmeren.wujike.feature.share.callback.ShareResultListener;
import com.fenmeren.wujike.feature.share.image.CompressTask;
import com.fenmeren.wujike.feature.share.image.ImageCompressor;
import com.fenmeren.wujike.feature.share.net.NetStatusManager;
import com.fenmeren.wujike.feature.share.net.NetRequester;
import com.fenmeren.wujike.feature.share.net.RequestCallback;
import com.fenmeren.wujike.feature.share.ShareConfig;
import com.fenmeren.wujike.feature.share.error.ShareException;
import com.fenmeren.wujike.feature.share.R;

import common.ShareConstants;

import android.graphics.Color;
import android.text.TextUtils;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.utils.Utility;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;

public class WeiboShare extends ShareHandler implements WbShareCallback {

    /**
     * May be null; every listener call below is guarded for that case.
     */
    private ShareResultListener shareCallback;

    private WbShareHandler shareHandler;

    /**
     * onShareStart fires before the configuration check, so a caller can see onShareStart followed
     * by an IllegalArgumentException from this constructor.
     */
    public WeiboShare(ShareParams params, ShareResultListener callback) {
        super(params);
        this.shareCallback = callback;
        if (shareCallback != null) {
            shareCallback.onShareStart();
        }
        String appKey = ShareConfig.getInstance().getAppKey();
        String redirectUrl = ShareConfig.getInstance().getRedirectUrl();
        // TextUtils.isEmpty treats null and "" alike, so either missing value stops construction
        // here.
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(redirectUrl)) {
            throw new IllegalArgumentException("sina`s appKey or redirectUrl is empty!");
        }
        WbSdk.install(params.activity, new AuthInfo(params.activity, appKey, redirectUrl,
                "follow_app_official_microblog"));
        shareHandler = new WbShareHandler(params.activity);
        shareHandler.setProgressColor(Color.parseColor("#dc691b"));
        // Registration happens once per instance; every later shareMessage call uses this
        // registered handler.
        shareHandler.registerApp();
    }

    /**
     * Sends a text-only message built from params.title and params.url, with no download or
     * compression.
     */
    public void shareText() {
        if (!WbSdk.isWbInstall(params.activity)) {
            if (shareCallback != null) {
                shareCallback.onError(new Throwable("未安装微博客户端"), 1);
            }
            return;
        }
        // Each failure path reports a Throwable with code 1 and sends nothing.
        if (NetStatusManager.isNetworkAvailable(params.activity)) {
            WeiboMultiMessage message = new WeiboMultiMessage();
            message.textObject = buildTextObject();

            shareHandler.shareMessage(message, false);
        } else {
            if (shareCallback != null) {
                shareCallback.onError(new Throwable("网络出错"), 1);
            }
        }
    }

    @Override
    public void share() {
        if (!WbSdk.isWbInstall(params.activity)) {
            if (shareCallback != null) {
                shareCallback.onError(new Throwable("未安装微博客户端"), 1);
            }
            return;
        }

        if (NetStatusManager.isNetworkAvailable(params.activity)) {
            // Downloads into ShareConfig's save path under a time-stamped name; for example, a
            // timestamp of 123456 ms gives "IMG_123456.png".
            new NetRequester(params.activity).get(params.imageUrl, ShareConfig.getInstance()
                            .getSavePath(),
                    "IMG_" + System.currentTimeMillis() + ".png", new RequestCallback() {
                        @Override
                        public void onSuccess(final String path) {
                            // Compression starts only after the download succeeds and uses the
                            // saved path; the CompressTask receives shareCallback and code 1.
                            ImageCompressor.compressSampledAsync(path, 32768)
                                    .continueWith(new CompressTask(shareCallback,
                                            1) {
                                        @Override
                                        public void onCompressed(byte[] bitmap) {
                                            WeiboMultiMessage message = new
                                                    WeiboMultiMessage();
                                            // The image object carries both the file path and the
                                            // compressed bytes.
                                            message.imageObject = buildImageObject(path, bitmap);
                                            // Uses the text variant with the source suffix, unlike
                                            // shareText.
                                            message.textObject = buildSimpleTextObject();
                                            shareHandler.shareMessage(message, false);
                                        }
                                    }, ShareConstants.HANDLER);
                        }

                        @Override
                        public void onError(ShareException e) {
                            // A download failure is forwarded with code 1, and compression is
                            // never started.
                            if (shareCallback != null) {
                                shareCallback.onError(new Throwable(e.getMessage()), 1);
                            }
                        }
                    });
        } else {
            if (shareCallback != null) {
                shareCallback.onError(new Throwable("网络出错"), 1);
            }
        }
    }

    /**
     * No download is done here; params.imageUrl goes straight to the compressor as a path, and the
     * message carries an image but no text.
     */
    @Override
    public void authorize() {
        if (!WbSdk.isWbInstall(params.activity)) {
            if (shareCallback != null) {
                shareCallback.onError(new Throwable("未安装微博客户端"), 1);
            }
            return;
        }

        if (NetStatusManager.isNetworkAvailable(params.activity)) {
            ImageCompressor.compressSampledAsync(params.imageUrl, 32768).continueWith(new CompressTask
                    (shareCallback, 1) {
                @Override
                public void onCompressed(byte[] bitmap) {
                    WeiboMultiMessage message = new WeiboMultiMessage();
                    message.imageObject = buildImageObject(params.imageUrl, bitmap);
                    shareHandler.shareMessage(message, false);
                }
            }, ShareConstants.HANDLER);
        } else {
            if (shareCallback != null) {
                shareCallback.onError(new Throwable("网络出错"), 1);
            }
        }
    }

    /**
     * Performs no cleanup; the handler and listener stay referenced until this object is dropped.
     */
    @Override
    public void release() {}

    /**
     * 创建带分享来源的文本消息对象
     */
    private TextObject buildSimpleTextObject() {
        // The text runs title, a fixed prompt, the url and a source tag; for title "Hi" and url
        // "u" it reads "Hi ...详情请点击u 分享来自@ExampleApp App".
        TextObject textObject = new TextObject();
        textObject.title = params.title;
        textObject.text = params.title + " ...详情请点击" + params.url + " 分享来自@ExampleApp App";
        // A fresh GUID is generated for each message built.
        textObject.identify = Utility.generateGUID();
        textObject.description = params.title;
        textObject.actionUrl = params.url;
        return textObject;
    }

    /**
     * 创建文本消息对象
     */
    private TextObject buildTextObject() {
        TextObject textObject = new TextObject();
        textObject.title = params.title;
        textObject.text = params.title + params.url;
        textObject.identify = Utility.generateGUID();
        textObject.description = params.title;
        textObject.actionUrl = params.url;
        return textObject;
    }

    /**
     * 创建图片消息对象
     */
    private ImageObject buildImageObject(String path, byte[] bitmap) {
        // Either field can be null if the caller passes null; nothing here checks them.
        ImageObject imageObject = new ImageObject();
        imageObject.imageData = bitmap;
        imageObject.imagePath = path;
        return imageObject;
    }

    /**
     * A successful share is reported as onComplete.
     */
    @Override
    public void onWbShareSuccess() {
        if (shareCallback != null) {
            shareCallback.onComplete();
        }
    }

    @Override
    public void onWbShareCancel() {
        if (shareCallback != null) {
            shareCallback.onCancel();
        }
    }

    @Override
    public void onWbShareFail() {
        // A failure reports the generic share error string with code 1, the same code used by
        // every other error path in this class.
        if (shareCallback != null) {
            shareCallback.onError(new Throwable(params.activity.getString(R.string
                    .vsui_share_error)), 1);
        }
    }
}
