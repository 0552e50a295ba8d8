/*
 * Sends share requests through the Tencent QQ SDK and reports the outcome to an optional
 * ShareResultListener. The constructor signals the start of sharing, reads the app key from
 * ShareConfig and creates one Tencent instance, which share() and authorize() then reuse. share()
 * checks the network and whether QQ is installed, then builds a Bundle for the current shareType
 * and passes it to one of three SDK calls. authorize() checks only the install state before
 * posting. Every error handed to the listener carries code 2.
 */
package com.fenmeren.wujike.feature.share.qq;

import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.fenmeren.wujike.feature.share.R;
import com.fenmeren.wujike.feature.share.ShareConfig;
import com.fenmeren.wujike.feature.share.callback.ShareHandler;
import com.fenmeren.wujike.feature.share.callback.ShareResultListener;
import com.fenmeren.wujike.feature.share.net.NetStatusManager;

import java.util.ArrayList;

public class QqShare extends ShareHandler {

    private Tencent tencent;
    private ShareResultListener callback;
    private final int shareType;
    /**
     * One listener serves every SDK call in this class and forwards the result to callback, which
     * may be null.
     */
    private final IUiListener uiListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            if (callback != null) {
                callback.onComplete();
            }

        }

        @Override
        public void onError(UiError uiError) {
            if (callback != null) {
                // The SDK's UiError is dropped, so the listener only receives a localized generic
                // message.
                callback.onError(
                        new Throwable(params.activity.getString(R.string.vsui_share_error)), 2);
            }
        }

        @Override
        public void onCancel() {
            if (callback != null) {
                callback.onCancel();
            }
        }
    };

    /**
     * onShareStart fires before the app key check, so a listener can see a start followed by an
     * IllegalArgumentException and no complete, error or cancel callback.
     */
    public QqShare(ShareParams params, int shareType, ShareResultListener listenner) {
        super(params);
        this.callback = listenner;
        this.shareType = shareType;
        if (callback != null) {
            callback.onShareStart();
        }
        String tencentId = ShareConfig.getInstance().getAppKey();
        if (TextUtils.isEmpty(tencentId)) {
            throw new IllegalArgumentException("tencent appKey is empty!");
        }
        tencent = Tencent.createInstance(tencentId, params.activity);

    }

    @Override
    public void share() {
        // The network is checked before the install state, and either failure ends the call
        // without reaching the SDK.
        if (NetStatusManager.isNetworkAvailable(params.activity)) {
            boolean isAvailable = tencent.isQQInstalled(params.activity);
            if (isAvailable) {
                buildBundle();
            } else if (callback != null) {
                callback.onError(new Throwable(params.activity.getString(R.string.vsui_share_install_qq_tips)),
                        2);
            }
        } else if (callback != null) {
            callback.onError(new Throwable("网络出错"), 2);
        }
    }

    @Override
    public void authorize() {
        // Unlike share(), this path skips the network check.
        if (!tencent.isQQInstalled(this.params.activity)) {
            if (callback != null) {
                callback.onError(new Throwable(this.params.activity.getString(R.string.vsui_share_install_qq_tips)),
                        2);
            }
        } else {
            // This local Bundle shadows the params field, so the share data has to be read through
            // this.params.
            Bundle params = new Bundle();
            params.putString("appName", this.params.appName);
            params.putString("summary", "GET A WHOLE NEW VIBE");

            // Type 1 sends a local image with req_type 5 through shareToQzone. Type 0 sends
            // req_type 3 with an optional one-item image list through shareToQqGroup. For any
            // other type nothing is sent and no callback fires.
            if (shareType == 1) {
                params.putString("imageLocalUrl", this.params.imageUrl);
                params.putInt("req_type", 5);
                shareToQzone(params);
            } else if (shareType == 0) {
                params.putInt("req_type", 3);
                params.putString("appName", this.params.appName);
                if (!TextUtils.isEmpty(this.params.imageUrl)) {
                    ArrayList<String> imageUrls = new ArrayList<>();
                    imageUrls.add(this.params.imageUrl);
                    params.putStringArrayList("imageUrl", imageUrls);
                }
                shareToQqGroup(params);
            }
        }

    }

    /**
     * Maps shareType to a destination: 1 and 2 go through shareToQzone, and 0 goes through
     * shareToQq. For any other value the bundle is discarded and the listener hears nothing
     * further.
     */
    private void buildBundle() {
        Bundle params = new Bundle();
        if (shareType == 1) {
            params.putInt("audio_url", 2);
            params.putString("title", this.params.title);

            // An empty text falls back to the fixed slogan. Any other text is formatted into the
            // vsui_share_vibesix string resource.
            if (TextUtils.isEmpty(this.params.text)) {
                params.putString("summary", "GET A WHOLE NEW VIBE");
            } else {
                params.putString("summary", this.params.activity.getString(R.string.vsui_share_vibesix, this.params.text));
            }

            params.putString("targetUrl", this.params.url);
            params.putString("appName", this.params.appName);
            if (!TextUtils.isEmpty(this.params.imageUrl)) {
                params.putString("imageUrl", this.params.imageUrl);
            }
            shareToQzone(params);
        } else if (shareType == 0) {
            params.putInt("req_type", 1);
            params.putString("appName", this.params.appName);
            params.putString("title", this.params.title);
            params.putString("targetUrl", this.params.url);
            if (TextUtils.isEmpty(this.params.text)) {
                params.putString("summary", "GET A WHOLE NEW VIBE");
            } else {
                params.putString("summary", this.params.activity.getString(R.string.vsui_share_vibesix, this.params.text));
            }

            // fall back to the launcher icon when no image is given
            ArrayList<String> imageUrls = new ArrayList<>();
            if (!TextUtils.isEmpty(this.params.imageUrl)) {
                imageUrls.add(this.params.imageUrl);
            } else {
                imageUrls.add("https://share.app.example//images/ic_launcher.png");
            }
            // In the QQ branch this list always holds exactly one URL.
            params.putStringArrayList("imageUrl", imageUrls);
            shareToQq(params);
        } else if (shareType == 2) {
            params.putString("title", this.params.title);
            params.putString("summary", "GET A WHOLE NEW VIBE");
            params.putString("targetUrl", this.params.url);
            params.putString("appName", this.params.appName);
            if (!TextUtils.isEmpty(this.params.imageUrl)) {
                params.putString("imageUrl", this.params.imageUrl);
            }
            shareToQzone(params);
        }


    }


    private void shareToQzone(Bundle params) {

        tencent.shareToQzone(this.params.activity, params, uiListener);
    }

    private void shareToQq(Bundle params) {
        tencent.shareToQQ(this.params.activity, params, uiListener);
    }

    /**
     * Despite its name, this helper calls publishToQzone.
     */
    private void shareToQqGroup(Bundle params) {
        tencent.publishToQzone(this.params.activity, params, uiListener);
    }

    /**
     * Nothing is held to free here, and the Tencent instance and listener stay referenced.
     */
    @Override
    public void release() {

    }

}
