/*
 * Bottom sheet dialog with a transparent window and sheet container, whose collapsed height is two
 * thirds of the screen. Each content view is remembered when it is set, and each onStart uses that
 * view's parent, the sheet container, to apply the background, peek height and gravity.
 */
package com.fenmeren.wujike.app.course.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.CoordinatorLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.fenmeren.wujike.common.utils.code.ScreenUtils;

/**
 * 透明背景的底部弹出对话框，
 * 默认展开高度为屏幕高度的2/3
 */
public class NormalBottomSheetDialog extends BottomSheetDialog{

    private View contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    protected void onStart() {
        super.onStart();
        adjustSheetLayout();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.contentView = view;
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.contentView = view;
    }

    /**
     * Does nothing unless content was set through one of the two overrides above; setting it by
     * layout ID leaves contentView null.
     */
    private void adjustSheetLayout() {
        if(contentView != null) {
            // 设置BottomSheet容器的背景为透明
            View container = (View) contentView.getParent();
            int translucentGrey = Color.TRANSPARENT;
            container.setBackgroundColor(translucentGrey);

            // 设置BottomSheetDialog的默认高度
            BottomSheetBehavior.from(container).setPeekHeight(ScreenUtils.getScreenHeight() * 2/ 3);

            // The peek height above multiplies before dividing, so a 1920-pixel screen gives 1280
            // and a 1000-pixel one gives 666; this cast requires the container's parent to be a
            // CoordinatorLayout.
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) container.getLayoutParams();
            params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            container.setLayoutParams(params);
        }
    }

    /**
     * Protected, so instances can only be created by subclasses or code in this package.
     */
    protected NormalBottomSheetDialog(Context context) {
        super(context);
    }

}
