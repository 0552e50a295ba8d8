/*
 * Shows a full-screen image preview layered over the host fragment's activity window, and lets a
 * long press save the current picture to the public Pictures folder. attach() creates the helper
 * with a loader, and setTranslucentStatus() must come before showPreview() because
 * addPreviewLayout() reads it while building a fresh PreviewLayout. A long press records the
 * picture's url in pictureUrl, which the background save thread reads later. When the layout
 * reports it is shown, a headless child fragment is pushed onto the child back stack and re-pushed
 * on detach while the preview is still showing. Dismissal pops those entries by tag and notifies
 * the visibility listener.
 */
package com.fenmeren.wujike.app.view.preview;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.PermissionChecker;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.fenmeren.wujike.api.utils.TVTLog;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.common.utils.code.FileUtils;
import com.fenmeren.wujike.common.utils.code.TimeUtils;
import com.fenmeren.wujike.common.utils.code.ToastUtils;
import com.fenmeren.wujike.common.view.DialogFactory;
import com.fenmeren.wujike.view.material.dialog.MaterialDialog;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class PreviewFragmentHelper {
    /**
     * TAG serves as both the fragment tag and the back-stack name, so dismissPreview() can pop
     * every entry added under it at once.
     */
    private static final String TAG = "imagePreview";
    /**
     * Written on the UI thread by the long-press listener and read by the save thread; it holds
     * the url of the most recently long-pressed picture.
     */
    private String pictureUrl;
    /**
     * Built once on first use and reused for every later long press.
     */
    private MaterialDialog downloadDialog;
    private final Fragment fragment;
    private final ViewGroup decorView;
    private PreviewLayout.Loader loader;
    private PreviewLayout previewLayout;
    private PreviewCallback visibilityListener;
    /**
     * Boxed so that null means the caller never set it, and the layout then keeps its own default.
     */
    private Integer translucentStatus;

    /**
     * Must be set before showPreview() for onShow() to fire, because the listener is checked when
     * the layout is added.
     */
    public void setVisibilityLister(PreviewCallback listener) {
        this.visibilityListener=listener;
    }

    private PreviewFragmentHelper(Fragment fragment) {
        this.fragment = fragment;
        // Requires the fragment to be attached already, since getActivity() is dereferenced here.
        this.decorView = (ViewGroup) fragment.getActivity().getWindow().getDecorView();
    }

    public static PreviewFragmentHelper attach(Fragment fragment, PreviewLayout.Loader loader) {
        if (fragment == null) {
            throw new NullPointerException("fragment is null");
        }
        if (loader == null) {
            throw new NullPointerException("loader is null");
        }
        PreviewFragmentHelper helper = new PreviewFragmentHelper(fragment);
        helper.loader = loader;
        return helper;
    }

    public PreviewFragmentHelper setTranslucentStatus(int translucentStatus) {
        this.translucentStatus = translucentStatus;
        return this;
    }

    /**
     * Builds a brand-new layout on every call; any earlier one with the same id is first removed
     * from the decor view.
     */
    public void showPreview(int index, SparseArray<ImageView> imageItems, List<String> imageUrls) {
        addPreviewLayout();
        previewLayout.show(index, imageItems, imageUrls);
    }

    private void showDownloadDialog(){
        if(downloadDialog==null){
            downloadDialog = DialogFactory.createArrayChoiceBuilder(fragment.getContext(), R.array.image_download, new MaterialDialog.ListChoiceCallback() {
                @Override
                public void onSelection(MaterialDialog dialog, View view, int listIndex, CharSequence title) {
                    // Position 0 saves the picture and position 1 only dismisses; any other index
                    // does nothing.
                    if(listIndex==0){
                        saveImage();
                    }else if (listIndex==1){
                        downloadDialog.dismiss();
                    }
                }
            }).build();
        }
        downloadDialog.show();
    }

    private void saveImage() {
        // The permission is only checked, never requested; without it the failure toast is shown
        // and nothing is downloaded.
        int writePermission = PermissionChecker.checkSelfPermission(fragment.getContext(), "android.permission.WRITE_EXTERNAL_STORAGE");
        if(writePermission != PermissionChecker.PERMISSION_GRANTED){
            ToastUtils.normal("下载失败").show();
            return;
        }
        // Glide's blocking get() must not run on the main thread
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Fetches the file through Glide's disk cache while skipping the memory cache;
                    // get() blocks until the file is ready or throws, and a throw lands in the
                    // catch.
                    File file = Glide.with(fragment)
                            .asFile()
                            .apply(RequestOptions.priorityOf(Priority.HIGH)
                                    .skipMemoryCache(true))
                            .load(pictureUrl)
                            .submit()
                            .get();

                    // This case returns silently, so the user sees no toast at all.
                    if (file == null || !file.exists()) {
                        return;
                    }
                    // Pictures go into a fixed subfolder; if it cannot be created, the copy below
                    // fails and is reported through the catch.
                    File path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "vibesix");
                    if (!path.exists()) {
                        path.mkdir();
                    }

                    // A 14-digit timestamp to the second names the file, with a numeric suffix
                    // added when that name is already taken. The listener returns true when asked
                    // about an existing destination.
                    final String stamp = TimeUtils.millis2String(System.currentTimeMillis(), new SimpleDateFormat("yyyyMMddHHmmss"));
                    File dest = new File(path, stamp + ".png");
                    // If stamp.png and stamp_1.png already exist, the loop tries _1 and then _2,
                    // and stops at stamp_2.png.
                    for (int n = 1; dest.exists(); n++) {
                        dest = new File(path, stamp + "_" + n + ".png");
                    }
                    // A failed copy is reported like a failed download, through the catch below.
                    if (!FileUtils.copyFile(file, dest, new FileUtils.OnReplaceListener() {
                        @Override
                        public boolean onReplace() {
                            return true;
                        }
                    })) {
                        throw new IOException("copy failed: " + dest);
                    }
                    //插入图库
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(dest));
                    fragment.getActivity().sendBroadcast(intent);
                    // Toasts have to be shown on the UI thread, so the worker hands the work back
                    // to it.
                    fragment.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.normal("保存成功").show();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    // The fragment may have been detached while the download ran, so the activity
                    // is checked before posting the toast.
                    if (fragment.getActivity() != null) {
                        fragment.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.normal("下载失败").show();
                            }
                        });
                    }
                }
            }
        }).start();
    }

    private void addPreviewLayout() {
        previewLayout = new PreviewLayout(fragment.getContext());
        previewLayout.setId(R.id.view_image_watcher);
        previewLayout.setLoader(loader);
        previewLayout.init();
        // Applied only when setTranslucentStatus() was called before this preview was built.
        if (translucentStatus != null) {
            previewLayout.setTranslucentStatus(translucentStatus);
        }
        previewLayout.setOnPictureLongPressListener(new PreviewLayout.OnPictureLongPressListener() {
            @Override
            public void onPictureLongPress(ImageView pictureImageView, String pictureUrl, int pos) {
                PreviewFragmentHelper.this.pictureUrl = pictureUrl;
                PreviewFragmentHelper.this.showDownloadDialog();
            }
        });
        final Fragment finalFragment = fragment;
        final PreviewFragmentHelper helper = this ;
        previewLayout.addOnStateChangedListener(new PreviewLayout.OnStateChangedListener() {
            @Override
            public void onStateChanged(PreviewLayout layout, int position, String url, int state) {
                // 3: preview shown, 4: preview dismissed
                if (state == 3) {
                    // Each show adds one back-stack entry under TAG, which dismissPreview() later
                    // pops.
                    attachBackPressedFragment(finalFragment,helper);
                } else if (state == 4) {
                    PreviewFragmentHelper.this.dismissPreview(finalFragment);
                }
            }
        });
        // Clears any preview left from an earlier showPreview() call so the decor view holds only
        // one.
        removeViewById(decorView, previewLayout.getId());
        decorView.addView(previewLayout);
        if(visibilityListener!=null){
            visibilityListener.onShow();
        }
    }

    public boolean isShowing() {
        // False before the first showPreview(), because no layout exists yet.
        return previewLayout != null && previewLayout.isShowing();
    }

    private void attachBackPressedFragment(final Fragment fragment, final PreviewFragmentHelper helper) {
        BackPressedFragment backPressedFragment = new BackPressedFragment();
        // When the entry is popped while the preview is still showing, a replacement is added so
        // the next pop has an entry to consume; the chain stops once isShowing() turns false.
        backPressedFragment.detachCallback = new Runnable() {
            @Override
            public void run() {
                if(isShowing()){
                    attachBackPressedFragment(fragment,helper);
                }
            }
        };

        // commitAllowingStateLoss() lets the add go through even after the activity has saved its
        // state, at the cost of the entry possibly not surviving a restore.
        fragment.getChildFragmentManager()
                .beginTransaction()
                .add(backPressedFragment, TAG)
                .addToBackStack(TAG)
                .commitAllowingStateLoss();
    }

    public void dismissPreview(Fragment fragment) {
        // The inclusive flag pops the TAG entry and everything above it; popBackStack() is
        // asynchronous, so the count logged next may still include it.
        fragment.getChildFragmentManager().popBackStack(TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE );
        TVTLog.error("-------getBackStackEntryCount-----------" +fragment.getChildFragmentManager().getBackStackEntryCount());
        if(visibilityListener!=null){
            visibilityListener.onDismiss();
        }
    }

    /**
     * Public and static so the framework can recreate it; a recreated instance has a null
     * detachCallback and does nothing on detach.
     */
    public static class BackPressedFragment extends SupportFragment {
        public Runnable detachCallback;

        @Override
        public void onDetach() {
            if(detachCallback!=null){
                // Runs before super.onDetach() so the callback sees the fragment before detaching
                // completes.
                detachCallback.run();
            }
            super.onDetach();
        }
    }

    /**
     * Walks the whole tree depth-first, removing each matching descendant and not only direct
     * children.
     */
    private void removeViewById(ViewGroup parent, int id) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child.getId() == id) {
                parent.removeView(child);
            }
            if (child instanceof ViewGroup) {
                removeViewById((ViewGroup) child, id);
            }
        }
    }
}
