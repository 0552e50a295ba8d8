/*
 * Opens a full-screen viewer for one image. start passes the URL as the "imgUrl" extra and
 * animates the tapped ImageView into the new screen. initData loads that URL into ivImageWatch
 * through ImageManager, and a tap on the image closes the viewer.
 */
package com.fenmeren.wujike.app.course.ui.activity;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.common.base.BaseActivity;
import com.fenmeren.wujike.common.image.ImageManager;
import com.fenmeren.wujike.common.image.ImageRequest;

public class ImageWatherActivity extends BaseActivity {
    @BindView(R.id.iv_image_watch)
    AppCompatImageView ivImageWatch;

    /**
     * The shared-element transition uses the view's own transition name. Both
     * makeSceneTransitionAnimation and getTransitionName need API level 21, and the caller must be
     * an Activity rather than any Context.
     */
    public static void start(Activity mContext, ImageView iv, String imageUrl) {
        Intent in = new Intent(mContext, ImageWatherActivity.class);
        in.putExtra("imgUrl", imageUrl);
        ActivityOptions options =
                ActivityOptions.makeSceneTransitionAnimation(mContext, iv, iv.getTransitionName());
        mContext.startActivity(in, options.toBundle());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_watch_layout;
    }

    @Override
    protected void initData() {
        super.initData();
        String imageUrl = getIntent().getStringExtra("imgUrl");
        // The avatar drawable serves as the placeholder both while the image loads and when the
        // load fails.
        ImageRequest.RequestBuilder builder = new ImageRequest.RequestBuilder(ivImageWatch, imageUrl)
                .setPlaceholder(R.mipmap.ic_avatar).setErrorPlaceholder(R.mipmap.ic_avatar).setAspectRatio(0.3f);
        ImageManager.getInstance().request(builder.build());
        ivImageWatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
