/*
 * Shows a user's profile card (avatar, name, teacher badge, an ID line and a QR code encoding the
 * user's home page) and shares it to WeChat, Moments, QQ, QQ Zone or Weibo. A share click builds
 * share parameters and picks a handler. A WeChat share from a teacher with an icon goes out at
 * once; every other case captures the on-screen card as a PNG. PixelShot reports the file to
 * onPixelShotSuccess, which compresses it and calls authorize on the handler the click chose.
 * shareHandler and shareBuilder carry that click's state across these asynchronous callbacks, so a
 * newer click replaces them.
 */
package com.fenmeren.wujike.app.account.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.zxing.WriterException;
import com.fenmeren.wujike.api.result.user.User;
import com.fenmeren.wujike.api.utils.Strings;
import com.fenmeren.wujike.app.AppConstant;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.common.compress.CompressCallback;
import com.fenmeren.wujike.common.compress.ImageCompressor;
import com.fenmeren.wujike.common.base.toolbar.BaseToolbarActivity;
import com.fenmeren.wujike.common.image.ImageManager;
import com.fenmeren.wujike.common.image.ImageRequest;
import com.fenmeren.wujike.common.utils.code.CachePathUtils;
import com.fenmeren.wujike.common.utils.code.ConvertUtils;
import com.fenmeren.wujike.common.utils.code.FileUtils;
import com.fenmeren.wujike.common.utils.code.ToastUtils;
import com.fenmeren.wujike.common.utils.shot.PixelShot;
import com.fenmeren.wujike.common.view.CircleImageView;
import com.fenmeren.wujike.feature.share.callback.ShareHandler;
import com.fenmeren.wujike.feature.share.callback.ShareResultListener;
import com.fenmeren.wujike.feature.share.qq.QqShare;
import com.fenmeren.wujike.feature.share.weibo.WeiboShare;
import com.fenmeren.wujike.feature.share.wechat.WeChatShareHandler;
import com.fenmeren.wujike.feature.zxing.qrcode.QrCodeEncoder;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.io.File;

public class ShareZxingActivity extends BaseToolbarActivity implements PixelShot.PixelShotListener, ShareResultListener {

    /**
     * Assigned on each share click and read later by the compression callback; null until the
     * first click.
     */
    private ShareHandler shareHandler;

    @BindView(R.id.iv_user_avatar)
    CircleImageView mIvUserAvatar;
    @BindView(R.id.tv_teacher_name)
    AppCompatTextView mTvTeacher;
    @BindView(R.id.tv_user_vibe)
    AppCompatTextView mTvUserVibeId;
    @BindView(R.id.tv_user_identity)
    AppCompatTextView mTvUserIdentity;
    @BindView(R.id.iv_user_zxing)
    AppCompatImageView mIvUserZxing;

    /**
     * Read from the intent in initData; the teacher flag controls both the badge visibility and
     * whether share parameters are filled at click time.
     */
    private User user;
    private boolean isTeacher;
    /**
     * Stores the user under the same "user" key that initData reads back with
     * getSerializableExtra.
     */
    public static void start(Context context, User user) {
        Intent intent = new Intent(context, ShareZxingActivity.class);
        intent.putExtra("user", user);
        context.startActivity(intent);
    }

    @Override
    protected int getTitleRes() {
        return R.string.user_zxing_share;
    }

    @Override
    protected int getToolbarTitleRes() {
        return R.string.iconfont_back;
    }

    @Override
    protected int getToolbarContentLayoutId() {
        return R.layout.activity_zxing_share;
    }

    @Override
    protected void initData() {
        super.initData();
        // Without a "user" extra this is null and the next line throws, so the activity must be
        // opened through start or given that extra.
        user = (User) getIntent().getSerializableExtra("user");
        isTeacher = AppConstant.convertBoolean(user.getIsTeacher());
        // Both the loading placeholder and the error image fall back to the default avatar.
        ImageRequest.RequestBuilder builder = new ImageRequest.RequestBuilder(mIvUserAvatar, user.getIcon())
                .setErrorPlaceholder(R.mipmap.ic_avatar)
                .setPlaceholder(R.mipmap.ic_avatar)
                .setAspectRatio(0.3f);
        ImageManager.getInstance().request(builder.build());

        mTvTeacher.setText(user.getUsername());
        // GONE rather than INVISIBLE removes the badge's space for non-teachers.
        mTvUserIdentity.setVisibility(isTeacher ? View.VISIBLE : View.GONE);
        mTvUserVibeId.setText(getString(R.string.user_vibe_id, user.getVibeId()));

        Bitmap bitmap;
        try {
            // The QR bitmap is requested at 100 dp in both width and height, converted to pixels.
            // On a WriterException the error is only printed and the image view keeps whatever the
            // layout gave it.
            bitmap = QrCodeEncoder.encode(user.getHomePage(), ConvertUtils.dp2px(100.0F), ConvertUtils.dp2px(100.0F), 1, null);
            mIvUserZxing.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPixelShotSuccess(String path) {
        // Proceeds when the last click picked a handler or the captured file exists. The PNG is
        // recompressed at quality 100 into the compress cache before sharing.
        if (shareHandler != null || FileUtils.isFileExists(path)) {
            ImageCompressor.with(this)
                    .load(path)
                    .setQuality(100)
                    .setTargetDir(CachePathUtils.getCompressImageDir())
                    .setCompressCallback(new CompressCallback() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            // The compressed file's path replaces any image set at click time,
                            // so the rendered card is what gets shared (authorize sends a local
                            // image file).
                            shareBuilder.setTitle(getString(R.string.vsui_app))
                                    .setImageUrl(file.getAbsolutePath());
                            shareHandler.authorize();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A compression failure ends the share with a toast, and authorize is
                            // not called.
                            ToastUtils.normal("分享失败").show();
                        }
                    }).compress();

        }

    }

    /**
     * A failed capture does nothing, so the share started by the click stops without feedback.
     */
    @Override
    public void onPixelShotFailed() {

    }

    /**
     * These hold the state of the latest share click so the capture and compression callbacks can
     * finish it.
     */
    private View clickedView;
    private ShareHandler.ShareParams shareBuilder;

    @OnClick({R.id.ic_share_wechat, R.id.ic_share_moments, R.id.ic_share_qq, R.id.ic_share_qq_zone, R.id.ic_share_weibo})
    public void onShareItemClick(View view) {
        clickedView = view;
        // A fresh ShareParams per click; for non-teachers it stays empty until onPixelShotSuccess
        // sets the title and image.
        shareBuilder = new ShareHandler.ShareParams(this);
        if (isTeacher) {
            // The text is the username with a fixed suffix, the mini page is the link, and the
            // home page goes into the description.
            shareBuilder.setTitle(getString(R.string.vsui_app))
                    .setText(user.getUsername() + "老师的主页")
                    .setShareType(R.mipmap.ic_launcher)
                    .setUrl(user.getMiniPage())
                    .setImageUrl(user.getIcon())
                    .setDescription(user.getHomePage());
        }
        switch (clickedView.getId()) {
            case R.id.ic_share_wechat:
                // WXSceneSession sends to a chat, and WXSceneTimeline (below) posts to Moments.
                shareHandler = new WeChatShareHandler(shareBuilder, SendMessageToWX.Req.WXSceneSession, this);
                break;
            case R.id.ic_share_moments:
                shareHandler = new WeChatShareHandler(shareBuilder, SendMessageToWX.Req.WXSceneTimeline, this);
                break;
            case R.id.ic_share_qq:
                // QqShare is given 1 for the QQ button and 0 for the QQ Zone button.
                shareHandler = new QqShare(shareBuilder, 1, this);
                break;
            case R.id.ic_share_qq_zone:
                shareHandler = new QqShare(shareBuilder, 0, this);
                break;
            case R.id.ic_share_weibo:
                shareHandler = new WeiboShare(shareBuilder, this);
                break;
            default:
                // Reached only if this method is called with a view other than the five bound
                // buttons.
                shareHandler = null;
                break;
        }

        // Only WeChat with a non-empty image skips rendering and shares the page link directly.
        // That image is set only for teachers, so every other case renders the card first.
        if (clickedView.getId() == R.id.ic_share_wechat && Strings.notNullAndEmpty(shareBuilder.imageUrl)) {
            shareHandler.share();
            return;
        }
        // Render the share card to a PNG; sharing continues in onPixelShotSuccess
        FileUtils.deleteFile(CachePathUtils.getShareLocalDir() + "share_user_info.png");
        final ConstraintLayout shareCard = (ConstraintLayout) findViewById(R.id.share_card);
        // Posting defers the capture to the view's message queue, after any pending layout of the
        // card.
        shareCard.post(new Runnable() {
            @Override
            public void run() {
                PixelShot.of(shareCard).setResultListener(ShareZxingActivity.this)
                        .setFilename("share_user_info")
                        .setPath(CachePathUtils.getShareLocalDir())
                        .toPNG().save();
            }
        });
    }

    /**
     * Start, completion and cancel give no feedback on this screen.
     */
    @Override
    public void onShareStart() {

    }

    @Override
    public void onComplete() {

    }

    /**
     * Maps shareType 0 to the WeChat install hint, 1 to Weibo and 2 to QQ; any other code is only
     * logged. The message is logged twice, raw and localized.
     */
    @Override
    public void onError(Throwable throwable, int shareType) {
        Log.e("XoX", "---------" + throwable.getMessage());
        Log.e("XoX", "---------" + throwable.getLocalizedMessage());
        switch (shareType) {
            case 0:
                ToastUtils.normal(R.string.vsui_share_install_wechat_tips).show();
                break;
            case 1:
                ToastUtils.normal(R.string.vsui_share_install_weibo_tips).show();
                break;
            case 2:
                ToastUtils.normal(R.string.vsui_share_install_qq_tips).show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCancel() {

    }
}
