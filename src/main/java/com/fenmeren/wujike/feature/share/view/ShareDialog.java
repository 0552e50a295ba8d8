/*
 * A bottom share sheet with five target rows. The constructor inflates the layout and builds a
 * ShareParams from the context, which must be an Activity. The fluent setters fill that
 * ShareParams, and a tap on a row builds the matching QQ, WeChat or Weibo handler with this dialog
 * as its result listener, starts it and closes the sheet. Only completion and error results reach
 * the ShareListener; start and cancel are dropped.
 */
package com.fenmeren.wujike.feature.share.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;

import com.fenmeren.wujike.feature.share.R;
import com.fenmeren.wujike.feature.share.callback.ShareHandler;
import com.fenmeren.wujike.feature.share.callback.ShareHandler.ShareParams;
import com.fenmeren.wujike.feature.share.callback.ShareResultListener;
import com.fenmeren.wujike.feature.share.qq.QqShare;
import com.fenmeren.wujike.feature.share.wechat.WeChatShareHandler;
import com.fenmeren.wujike.feature.share.weibo.WeiboShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

/**
 * 分享弹窗
 * 使用方法：先new ShareDialog(contex, listener), 然后 前缀setXXX, 具体需要哪项设置就传哪项就行，
 * 设置好之后，调用.show即可
 */

public class ShareDialog extends BottomDialog implements DialogInterface.OnDismissListener, View.OnClickListener,
        ShareResultListener {

    /**
     * Created in initView during construction, so it is already set when any setter runs. The
     * setters write into it, and the handler built on a tap reads whatever has been set by then.
     */
    private ShareParams shareHandler;
    private ShareListener listener;

    public ShareDialog(@NonNull Context context, ShareListener listener) {
        // true asks BottomDialog for a translucent status bar.
        super(context, true);
        this.listener = listener;
        initView(context);
    }

    private void initView(Context context) {
        final View view = getLayoutInflater().inflate(R.layout.dialog_share, null);
        view.findViewById(R.id.ll_share_qq).setOnClickListener(this);
        view.findViewById(R.id.ll_share_qq_zone).setOnClickListener(this);
        view.findViewById(R.id.ll_share_wechat).setOnClickListener(this);
        view.findViewById(R.id.ll_share_moments).setOnClickListener(this);
        view.findViewById(R.id.ll_share_weibo).setOnClickListener(this);
        setContentView(view);
        // Replaces the collapse-on-dismiss listener that BottomDialog.setContentView has just
        // installed, because the dialog holds a single dismiss listener.
        setOnDismissListener(this);
        if (shareHandler == null) {
            // The cast makes any non-Activity context throw ClassCastException here.
            shareHandler = new ShareParams((Activity) context);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    @Override
    public void onClick(View v) {
        // The field is set in the constructor, so this guard only matters if it is ever cleared.
        if (shareHandler == null) {
            return;
        }

        if (v.getId() == R.id.ll_share_qq) {
            new QqShare(shareHandler, 1, this).share();
        } else if (v.getId() == R.id.ll_share_qq_zone) {
            new QqShare(shareHandler, 0, this).share();
        } else if (v.getId() == R.id.ll_share_wechat) {
            // WXSceneSession sends to a chat, while the moments row below uses WXSceneTimeline.
            ShareHandler wechatShare = new WeChatShareHandler(shareHandler, SendMessageToWX.Req.WXSceneSession,
                    this);
            // With a local image file, WeChat sends it through authorize(). Without one, or with a
            // remote image URL that share() downloads for the card, it shares directly.
            if (TextUtils.isEmpty(shareHandler.imageUrl) || URLUtil.isNetworkUrl(shareHandler.imageUrl)) {
                wechatShare.share();
            } else {
                wechatShare.authorize();
            }
        } else if (v.getId() == R.id.ll_share_moments) {
            new WeChatShareHandler
                    (shareHandler, SendMessageToWX.Req.WXSceneTimeline, this).share();
        } else if (v.getId() == R.id.ll_share_weibo) {
            ShareHandler weiboShare = new WeiboShare(shareHandler, this);
            // Text takes priority for Weibo. With text "hi" set, shareText() runs, and with empty
            // or null text the generic share() runs.
            if (!TextUtils.isEmpty(shareHandler.text)){
                ((WeiboShare)weiboShare).shareText();
            } else {
                weiboShare.share();
            }
        }
        // Closes the sheet for every click once a share is started, including clicks whose view id
        // matches no row.
        dismiss();
    }

    /**
     * Each setter returns this so calls can be chained. Values only take effect if they are set
     * before a row is tapped.
     */
    public ShareDialog setText(String shareText) {
        shareHandler.setText(shareText);
        return this;
    }

    public ShareDialog setTargetUrl(String targetUrl) {
        shareHandler.setUrl(targetUrl);
        return this;
    }

    public ShareDialog setImageUrl(String imageUrl) {
        shareHandler.setImageUrl(imageUrl);
        return this;
    }

    public ShareDialog setDescription(String description) {
        shareHandler.setDescription(description);
        return this;
    }

    public ShareDialog setShareType(int type) {
        shareHandler.setShareType(type);
        return this;
    }

    public ShareDialog setImagePath(String imagePath) {
        shareHandler.setImagePath(imagePath);
        return this;
    }

    public ShareDialog setTitle(String title) {
        shareHandler.setTitle(title);
        return this;
    }

    @Override
    public void onShareStart() {

    }

    @Override
    public void onComplete() {
        // With a null listener, results are silently dropped.
        if (listener != null) {
            listener.onShareSuccess();
        }
    }

    @Override
    public void onError(Throwable e, int code) {
        if (listener != null) {
            // Only the code is forwarded; the Throwable is not passed on.
            listener.onShareError(code);
        }
    }

    @Override
    public void onCancel() {

    }

    /**
     * 分享回调
     */
    public interface ShareListener {

        void onShareSuccess();

        void onShareError(int code);
    }
}
