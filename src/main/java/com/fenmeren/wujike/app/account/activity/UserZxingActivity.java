/*
 * Shows the user's QR-code card. start packs a User into the Intent under "user", and initListener
 * reads it back to load the avatar and set the name. It also shows the identity label only for
 * teachers and draws a QR code for the user's home page.
 */
package com.fenmeren.wujike.app.account.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.BindView;

import com.google.zxing.WriterException;
import com.fenmeren.wujike.api.result.user.User;
import com.fenmeren.wujike.app.AppConstant;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.common.base.toolbar.BaseToolbarActivity;
import com.fenmeren.wujike.common.image.ImageManager;
import com.fenmeren.wujike.common.image.ImageRequest.RequestBuilder;
import com.fenmeren.wujike.common.utils.code.ConvertUtils;
import com.fenmeren.wujike.common.view.CircleImageView;
import com.fenmeren.wujike.feature.zxing.qrcode.QrCodeEncoder;

/**
 * 作 用 我的二维码名片界面
 */
public class UserZxingActivity extends BaseToolbarActivity {
    @BindView(R.id.iv_user_avatar)
    CircleImageView ivUserAvatar;
    @BindView(R.id.tv_user_name)
    AppCompatTextView tvUserName;
    @BindView(R.id.iv_user_zxing)
    AppCompatImageView ivUserZxing;
    @BindView(R.id.tv_user_identity)
    AppCompatTextView mTvUserIdentity;

    /**
     * The "user" key must match the one read in initListener, and User has to be Serializable to
     * travel in the Intent.
     */
    public static void start(Context context, User user) {
        Intent intent = new Intent(context, UserZxingActivity.class);
        intent.putExtra("user", user);
        context.startActivity(intent);
    }

    @Override
    protected int getTitleRes() {
        return R.string.activity_my_zxing;
    }

    @Override
    protected int getToolbarTitleRes() {
        return R.string.iconfont_back;
    }

    @Override
    protected int getToolbarContentLayoutId() {
        return R.layout.activity_user_zxing_layout;
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Requires the extra put by start; without it user is null and the getters below throw a
        // NullPointerException.
        User user = (User) getIntent().getSerializableExtra("user");

        // The default avatar image shows both while loading and when the load fails.
        RequestBuilder builder = new RequestBuilder(ivUserAvatar, user.getIcon())
                .setPlaceholder(R.mipmap.ic_avatar)
                .setErrorPlaceholder(R.mipmap.ic_avatar)
                .setAspectRatio(0.3f)
                .setWidthDp(5);
        ImageManager.getInstance().request(builder.build());
        boolean isTeacher = AppConstant.convertBoolean(user.getIsTeacher());
        mTvUserIdentity.setVisibility(isTeacher ? View.VISIBLE : View.GONE);
        tvUserName.setText(user.getUsername());
        try {
            // Encodes the home page string as a 140 dp square bitmap, sized in pixels for the
            // current screen density. On a WriterException the image view is left without a QR
            // code.
            Bitmap bitmap = QrCodeEncoder.encode(user.getHomePage(), ConvertUtils.dp2px(140.0F),
                    ConvertUtils.dp2px(140.0F), 1, null);
            ivUserZxing.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }
}
