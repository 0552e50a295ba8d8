/*
 * Shows a full-screen swipeable banner of four guide images. When the enter button inside the
 * banner is tapped, it records in the app_config preferences that the guide has been seen, opens
 * the main screen and closes itself. Fullscreen is set in the bundle-check hook, while the banner
 * listener and images are wired in initListener.
 */
package com.fenmeren.wujike.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import butterknife.BindView;

import com.fenmeren.wujike.app.main.ui.activity.MainActivity;
import com.fenmeren.wujike.common.base.BaseActivity;
import com.fenmeren.wujike.common.utils.code.SPUtils;
import com.fenmeren.wujike.view.banner.BGABanner;

public class GuideActivity extends BaseActivity {

    @BindView(R.id.banner_guide_background)
    BGABanner mBackgroundBanner;

    public static void start(Context context) {
        Intent intent = new Intent(context, GuideActivity.class);
        context.startActivity(intent);
    }

    /**
     * Sets the fullscreen window flag as a side effect, then leaves the validity decision to
     * BaseActivity unchanged.
     */
    @Override
    protected boolean isValidBundle(Bundle bundle) {
        // 设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return super.isValidBundle(bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initListener() {
        super.initListener();
        mBackgroundBanner.setEnterClickListener(R.id.btn_guide_enter, 0, new BGABanner.EnterClickListener() {
            @Override
            public void onEnterClick() {
                // Saved before navigating, so later reads of isFirstComing from app_config get
                // false.
                SPUtils.getInstance("app_config").put("isFirstComing",false);
                goMain();
            }
        });
        mBackgroundBanner.setImages(null, null, R.mipmap.bg_guide_background_1, R.mipmap.bg_guide_background_2, R.mipmap.bg_guide_background_3, R.mipmap.bg_guide_background_4);
    }

    private void goMain(){
        MainActivity.start(this);
        finish();
    }
}
