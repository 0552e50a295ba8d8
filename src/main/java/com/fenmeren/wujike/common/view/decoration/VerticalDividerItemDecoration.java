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
 * Vertical lines between the columns of a horizontal list, size pixels wide; the one after the
 * last item is optional.
 */
public class VerticalDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int size;
    private final boolean showLast;

    private VerticalDividerItemDecoration(Builder builder) {
        paint.setColor(builder.color);
        size = builder.size;
        showLast = builder.showLast;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && hasDividerAfter(position, state.getItemCount())) {
            outRect.right = size;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || !hasDividerAfter(position, state.getItemCount())) {
                continue;
            }
            int left = child.getRight() + ((RecyclerView.LayoutParams) child.getLayoutParams()).rightMargin
                    + Math.round(child.getTranslationX());
            c.drawRect(left, top, left + size, bottom, paint);
        }
    }

    private boolean hasDividerAfter(int position, int itemCount) {
        return position < itemCount - 1 || showLast;
    }

    public static class Builder {
        private final Context context;
        private int color;
        private int size;
        private boolean showLast;

        public Builder(Context context) {
            this.context = context;
            size = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
        }

        public Builder setColor(@ColorInt int color) {
            this.color = color;
            return this;
        }

        public Builder setSize(@DimenRes int sizeRes) {
            this.size = context.getResources().getDimensionPixelSize(sizeRes);
            return this;
        }

        public Builder showLastDivider() {
            this.showLast = true;
            return this;
        }

        public VerticalDividerItemDecoration build() {
            return new VerticalDividerItemDecoration(this);
        }
    }
}
