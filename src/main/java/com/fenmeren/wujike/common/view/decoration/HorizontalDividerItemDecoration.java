package com.fenmeren.wujike.common.view.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorInt;
import android.support.annotation.DimenRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Horizontal lines between the rows of a vertical list: size pixels high, inset by the left and
 * right margins. The line under the last row and the one above the first are optional.
 */
public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int size;
    private final int marginLeft;
    private final int marginRight;
    private final boolean showFirst;
    private final boolean showLast;

    private HorizontalDividerItemDecoration(Builder builder) {
        paint.setColor(builder.color);
        size = builder.size;
        marginLeft = builder.marginLeft;
        marginRight = builder.marginRight;
        showFirst = builder.showFirst;
        showLast = builder.showLast;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (position == 0 && showFirst) {
            outRect.top = size;
        }
        if (hasDividerBelow(position, state.getItemCount())) {
            outRect.bottom = size;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + marginLeft;
        int right = parent.getWidth() - parent.getPaddingRight() - marginRight;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            int top = child.getTop() - ((RecyclerView.LayoutParams) child.getLayoutParams()).topMargin
                    + Math.round(child.getTranslationY());
            int bottom = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin
                    + Math.round(child.getTranslationY());
            if (position == 0 && showFirst) {
                c.drawRect(left, top - size, right, top, paint);
            }
            if (hasDividerBelow(position, state.getItemCount())) {
                c.drawRect(left, bottom, right, bottom + size, paint);
            }
        }
    }

    private boolean hasDividerBelow(int position, int itemCount) {
        return position < itemCount - 1 || showLast;
    }

    public static class Builder {
        private final Context context;
        private int color;
        private int size;
        private int marginLeft;
        private int marginRight;
        private boolean showFirst;
        private boolean showLast;

        public Builder(Context context) {
            this.context = context;
            size = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
        }

        public Builder color(@ColorInt int color) {
            this.color = color;
            return this;
        }

        public Builder size(@DimenRes int sizeRes) {
            this.size = context.getResources().getDimensionPixelSize(sizeRes);
            return this;
        }

        public Builder margin(@DimenRes int leftRes, @DimenRes int rightRes) {
            this.marginLeft = context.getResources().getDimensionPixelSize(leftRes);
            this.marginRight = context.getResources().getDimensionPixelSize(rightRes);
            return this;
        }

        public Builder showFirstDivider() {
            this.showFirst = true;
            return this;
        }

        public Builder showLastDivider() {
            this.showLast = true;
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
