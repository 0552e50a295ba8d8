/*
 * Sets grid item offsets so the horizontal gap is split across the columns and every row after the
 * first gets a top gap.
 */
package com.fenmeren.wujike.app.evaluate.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class EvaluateTagDecoration extends RecyclerView.ItemDecoration
{
    private int spanCount;
    private int spacing;
    private int topSpacing;

    public EvaluateTagDecoration(int spanCount, int spacing, int topSpacing)
    {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.topSpacing = topSpacing;
    }

    @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        int position = parent.getChildAdapterPosition(view);
        // The column is the position mod spanCount, so each item counts as a single cell.
        int column = position % spanCount;

        // With spanCount 3 and spacing 12, columns get left/right of 0/8, 4/4 and 8/0, so
        // neighbours always sum to 12 and the outer edges stay flush.
        outRect.left = spacing * column / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;

        // Positions below spanCount form the first row and get no top offset.
        if (position >= spanCount)
        {
            outRect.top = topSpacing;
        }
    }
}
