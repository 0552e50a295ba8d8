/*
 * Shows a bottom sheet dialog whose window and sheet container are see-through, whose sheet first
 * opens to two thirds of the screen height, and whose window is not moved or resized by the soft
 * keyboard. The View setContentView overloads record the content view, and onStart uses it to
 * reach the sheet container that holds it and adjust that container.
 */
package com.fenmeren.wujike.app.video.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.CoordinatorLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.fenmeren.wujike.common.utils.code.ScreenUtils;

public class FixedlyBottomSheetDialog extends BottomSheetDialog {

    private View contentView;

    public FixedlyBottomSheetDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a transparent window background, the default dialog background would show around
        // the sheet's see-through container.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs after super.onStart, once the content has been placed in its sheet container,
        // so getParent has a container to return.
        adjustBottomSheet();
        // With ADJUST_NOTHING, opening the keyboard neither pans nor resizes the window, so the
        // sheet stays where it is.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // Only the two View overloads record the view; content set by layout id leaves contentView
        // null, and adjustBottomSheet then changes nothing.
        this.contentView = view;
    }

    @Override
    public void setContentView(final View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.contentView = view;
    }

    private void adjustBottomSheet() {
        if (contentView != null) {
            View parent = (View) contentView.getParent();
            parent.setBackgroundColor(Color.TRANSPARENT);
            // BottomSheetBehavior.from needs the view to have that behaviour, which the sheet
            // container does. With a 1920 px screen, the peek height is 1920 * 2 / 3 = 1280 px.
            BottomSheetBehavior.from(parent).setPeekHeight(ScreenUtils.getScreenHeight() * 2 / 3);
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
            params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            parent.setLayoutParams(params);
        }
    }
}
