/*
 * A bottom-sheet dialog that opens fully expanded, keeps the soft keyboard hidden at first while
 * resizing for it, and can draw under a translucent status bar. setContentView(View) finds the
 * BottomSheetBehavior of the sheet holding the content, and show() and the dismiss and drag
 * callbacks then drive that behavior. The view must be set before show(), since show() only
 * expands when the behavior was found.
 */
package com.fenmeren.wujike.feature.share.view;

import android.content.Context;
import android.content.DialogInterface;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.fenmeren.wujike.feature.share.R;

public class BottomDialog extends BottomSheetDialog {

    /**
     * Null until setContentView(View) finds a behavior on the content's parent. show() and the
     * dismiss listener skip their state change while it is null.
     */
    private BottomSheetBehavior behavior;

    public BottomDialog(Context context, boolean fitStatusBar) {
        super(context, R.style.BottomSheetDialogStyle);
        Window window = getWindow();
        if (window != null) {
            window.setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager
                            .LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            /** 沉浸式状态栏支持 **/
            if (fitStatusBar) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);

        // Runs after super.setContentView, because only then does the view have a parent to read
        // layout params from.
        initBehavior(view);

        // A dialog keeps one dismiss listener, so a later setOnDismissListener call replaces this
        // collapse reset.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (behavior != null) {
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }
        });
    }

    @Override
    public void show() {
        super.show();
        if (behavior != null) {
            // Expanding after super.show() makes the sheet open at full height rather than at its
            // peek height.
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    private void initBehavior(View contentView) {
        // The cast expects the content's parent to be laid out by a CoordinatorLayout, as
        // BottomSheetDialog arranges; any other parent throws ClassCastException.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((ViewGroup) contentView
                .getParent()).getLayoutParams();
        behavior = (BottomSheetBehavior) params.getBehavior();

        /** BottomSheetCallback中Dialog状态监听， 适当情况下允许继续滑动隐藏dialog **/

        if (behavior != null) {
            behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(View bottomSheet, int newState) {
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        // Dragging the sheet fully down closes the dialog instead of leaving an
                        // empty, hidden sheet on screen.
                        dismiss();

                        /** 重置dialog显示状态，避免直接从hidden状态开始expand **/
                        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    }
                }

                @Override
                public void onSlide(View bottomSheet, float slideOffset) {
                }
            });
        }
    }
}
