/*
 * Stand-in for ImmersionBar (com.gyf.immersionbar.ImmersionBar), whose only served build needs
 * AndroidX: colours or clears the status bar of an activity through its Window.
 */
package com.gyf.immersionbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public final class ImmersionBar {

    private final Activity mActivity;
    private Integer mStatusBarColor;
    private boolean mTransparentStatusBar;
    private boolean mFitsSystemWindows;

    private ImmersionBar(Activity activity) {
        mActivity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar statusBarColorInt(@ColorInt int statusBarColor) {
        mStatusBarColor = statusBarColor;
        return this;
    }

    /**
     * The content is laid out under a see-through status bar.
     */
    public ImmersionBar transparentStatusBar() {
        mTransparentStatusBar = true;
        mStatusBarColor = Color.TRANSPARENT;
        return this;
    }

    /**
     * The content keeps clear of the status bar.
     */
    public ImmersionBar fitsSystemWindows(boolean fits) {
        mFitsSystemWindows = fits;
        return this;
    }

    public void init() {
        Window window = mActivity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (mTransparentStatusBar) {
                View decor = window.getDecorView();
                decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
            if (mStatusBarColor != null) {
                window.setStatusBarColor(mStatusBarColor);
            }
        } else if (mTransparentStatusBar && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        View content = window.getDecorView().findViewById(android.R.id.content);
        if (mFitsSystemWindows && content != null) {
            content.setFitsSystemWindows(true);
            ViewCompat.requestApplyInsets(content);
        }
    }
}
