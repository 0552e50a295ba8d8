/*
 * Builds a bottom-bar tab that shows only an image: the constructors chain down to initView, which
 * wraps a fixed-size ImageView in a vertical, centred LinearLayout and adds that to this item. The
 * position is kept in tabPosition, and the tab given position 0 marks itself selected when that
 * position is assigned. Message and unread-count calls are accepted but do nothing, so
 * getUnreadCount always reports 0.
 */
package com.fenmeren.wujike.app.view.bar;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.DrawableRes;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class IconTabItem extends BaseTabItem {

    private Context context;
    /**
     * Stays -1 until setTabPosition is called, so getTabPosition reports -1 for an item not yet
     * placed in a bar.
     */
    private int tabPosition = -1;

    private ImageView icon;

    public IconTabItem(Context context, @DrawableRes int iconResId) {
        this(context, null, iconResId);
    }

    public IconTabItem(Context context, AttributeSet attrs, int iconResId) {
        this(context, attrs, 0, iconResId);
    }


    public IconTabItem(Context context, AttributeSet attrs, int defStyleAttr, int iconResId) {
        super(context, attrs, defStyleAttr);
        initView(context, iconResId);
    }

    private void initView(Context context, int iconResId) {
        // Turning off clipping lets the icon draw past this item's bounds and padding.
        setClipChildren(false);
        setClipToPadding(false);
        this.context = context;
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setLayoutParams(new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));


        icon = new ImageView(context);
        // Both dp values become the icon's width and height, not padding. applyDimension scales by
        // screen density and the cast truncates, so 43 dp at density 2.0 gives 86 px.
        int leftPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 43, getResources().getDisplayMetrics());
        int topPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 54, getResources().getDisplayMetrics());
        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(leftPadding, topPadding);
        iconParams.gravity = Gravity.CENTER;
        icon.setImageResource(iconResId);
        icon.setBackgroundColor(Color.TRANSPARENT);
        icon.setLayoutParams(iconParams);
        linearLayout.addView(icon);
        addView(linearLayout);
    }

    @Override
    public void setHasMessage(boolean hasMessage) {

    }

    @Override
    public void setTabPosition(int position) {
        tabPosition = position;
        // Only position 0 selects itself; any other position leaves the selected state as it was.
        if (position == 0) {
            setSelected(true);
        }

    }

    @Override
    public int getTabPosition() {
        return tabPosition;
    }

    @Override
    public void setUnreadCount(int unreadCount) {

    }

    @Override
    public int getUnreadCount() {
        return 0;
    }
}
