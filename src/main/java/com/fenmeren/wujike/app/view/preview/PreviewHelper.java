package com.fenmeren.wujike.app.view.preview;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenmeren.wujike.app.R;

import java.util.List;

/**
 * Shows the full-screen picture preview over an activity's window. While it shows, Back closes it.
 */
public class PreviewHelper {

    private static final String TAG = "imagePreviewActivity";
    private final FragmentActivity activity;
    private final PreviewLayout.Loader loader;
    private int statusBarHeight;
    private PreviewLayout previewLayout;

    private PreviewHelper(FragmentActivity activity, PreviewLayout.Loader loader) {
        this.activity = activity;
        this.loader = loader;
    }

    public static PreviewHelper create(FragmentActivity activity, PreviewLayout.Loader loader) {
        if (activity == null) {
            throw new NullPointerException("activity is null");
        }
        if (loader == null) {
            throw new NullPointerException("loader is null");
        }
        return new PreviewHelper(activity, loader);
    }

    public PreviewHelper setStatusBarHeight(int statusBarHeight) {
        this.statusBarHeight = statusBarHeight;
        return this;
    }

    public void showPreview(int index, SparseArray<ImageView> imageItems, List<String> imageUrls) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        if (previewLayout != null) {
            previewLayout.dismiss();
        }
        previewLayout = new PreviewLayout(activity);
        previewLayout.setId(R.id.view_image_watcher);
        previewLayout.setLoader(loader);
        previewLayout.init();
        previewLayout.setTranslucentStatus(statusBarHeight);
        previewLayout.addOnStateChangedListener(new PreviewLayout.OnStateChangedListener() {
            @Override
            public void onStateChanged(PreviewLayout layout, int position, String url, int state) {
                if (state == PreviewLayout.STATE_SHOWN) {
                    attachBackPressedFragment(layout);
                } else if (state == PreviewLayout.STATE_DISMISSED) {
                    activity.getSupportFragmentManager().popBackStack(TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
            }
        });
        decorView.addView(previewLayout);
        previewLayout.show(index, imageItems, imageUrls);
    }

    public boolean isShowing() {
        return previewLayout != null && previewLayout.isShowing();
    }

    /**
     * A back-stack entry whose removal by Back closes the preview.
     */
    private void attachBackPressedFragment(final PreviewLayout layout) {
        PreviewFragmentHelper.BackPressedFragment fragment = new PreviewFragmentHelper.BackPressedFragment();
        fragment.detachCallback = new Runnable() {
            @Override
            public void run() {
                layout.dismiss();
            }
        };
        activity.getSupportFragmentManager()
                .beginTransaction()
                .add(fragment, TAG)
                .addToBackStack(TAG)
                .commitAllowingStateLoss();
    }
}
