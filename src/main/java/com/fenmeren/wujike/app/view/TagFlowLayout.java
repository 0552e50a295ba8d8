/*
 * Lays out children left to right in rows, wrapping when the next child's margin box would pass
 * the width inside the padding. onMeasure measures the children, splits them into rows and records
 * each row's height in lines and lineHeights. onLayout then walks those shared lists to place the
 * children, so it depends on a preceding onMeasure. Children must carry MarginLayoutParams.
 */
package com.fenmeren.wujike.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 测量子view过程: measureChildWithMargin
 * 1.获取子view的widthSpec 2.获取子view的heightSpce 3.调用子view的measure方法
 */

public class TagFlowLayout extends ViewGroup
{
    private String TAG = "FlowLayout";
    private int measureCount = 0;
    private int layoutCount = 0;

    /**
     * Rows of children built by onMeasure and read by onLayout; lineHeights holds each row's
     * tallest margin-box height at the same index.
     */
    private List<List<View>> lines = new ArrayList<List<View>>();
    private List<Integer> lineHeights = new ArrayList<Integer>();
    /**
     * Row being filled while measuring; once added to lines it is replaced, not cleared.
     */
    private List<View> currentLine = new ArrayList<View>();

    public TagFlowLayout(Context context)
    {
        this(context, null);
    }

    public TagFlowLayout(android.content.Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public TagFlowLayout(android.content.Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    // 为child创建带margin的layoutparam
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs)
    {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams()
    {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        Log.i(TAG, "onMeasure: " + measureCount++);

        //信息重置
        lines.clear();
        lineHeights.clear();
        currentLine.clear();

        //获取父容器给定的约束
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        //获取可用于child分配的width
        int widthAvailable = MeasureSpec.getSize(widthMeasureSpec) - (getPaddingLeft() + getPaddingRight());

        int heightAvailable = MeasureSpec.getSize(heightMeasureSpec);

        // 记录FL需要的宽度
        int widthNeeded = 0;

        // 测量child的尺寸
        int currentLineWith = 0;
        int currentLineHeight = 0;
        //所有行的高度和
        int totalChildHeight = 0;

        int childCount = getChildCount();
        //根据FL装载的子view的测量信息确定FL的宽高
        for (int i = 0; i < childCount; i++)
        {
            View child = getChildAt(i);
            // Passing 0 as the used width lets each child measure against the whole parent spec
            // rather than the space left in its row.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);

            //获得child的测量值
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            MarginLayoutParams layoutParams = (MarginLayoutParams) child.getLayoutParams();
            childWidth += layoutParams.leftMargin + layoutParams.rightMargin;
            childHeight += layoutParams.topMargin + layoutParams.bottomMargin;

            //分行逻辑,行处理：实例化line变量，添加到list中描述
            if (currentLineWith + childWidth > widthAvailable)//childView布置满了一行
            {
                widthNeeded = Math.max(widthNeeded, currentLineWith);
                lines.add(currentLine);
                lineHeights.add(currentLineHeight);

                // A fresh list is needed because the old one now sits in lines; clearing it would
                // empty the stored row.
                currentLine = new ArrayList<View>();
                currentLine.add(child);

                currentLineWith = childWidth;
                totalChildHeight += currentLineHeight;
                currentLineHeight = childHeight;
            } else
            {
                currentLine.add(child);
                currentLineWith = currentLineWith + childWidth;
                currentLineHeight = Math.max(currentLineHeight, childHeight);
            }

            //最后一个view特殊处理,添加最后一个行描述
            if (i == childCount - 1)
            {
                widthNeeded = Math.max(widthNeeded,
                        currentLineWith) + getPaddingRight() + getPaddingLeft();
                totalChildHeight += currentLineHeight;
                lines.add(currentLine);
                lineHeights.add(currentLineHeight);
            }
        }

        int widthMeasure;
        int heightMeasure;
        // EXACTLY gives back the spec size; AT_MOST and UNSPECIFIED both use the widest row plus
        // padding.
        if (widthMode == MeasureSpec.EXACTLY)
        {
            widthMeasure = widthAvailable + getPaddingRight() + getPaddingLeft();
        } else
        {
            widthMeasure = widthNeeded;
        }

        if (heightMode == MeasureSpec.EXACTLY)
        {
            heightMeasure = heightAvailable;
        } else
        {
            heightMeasure = totalChildHeight + getPaddingBottom() + getPaddingTop();
        }

        setMeasuredDimension(widthMeasure, heightMeasure);
    }

    /**
     * 通过onMeasure中确定的信息,即可确定FL中child的实际布局位置:坐标;
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        Log.i(TAG, "onLayout: " + layoutCount++);
        //childView的逻辑布局
        int x = getPaddingLeft();
        int y = getPaddingTop();

        int lineCount = lines.size();

        for (int row = 0; row < lineCount; row++)
        {
            List<View> line = lines.get(row);
            int lineViewCout = line.size();

            for (int i = 0; i < lineViewCout; i++)
            {
                View view = line.get(i);

                MarginLayoutParams layoutParams = ((MarginLayoutParams) view.getLayoutParams());

                int leftMargin = layoutParams.leftMargin;
                int rightMargin = layoutParams.rightMargin;
                int topMargin = layoutParams.topMargin;


                // Margins offset the view inside its slot, so its own box starts after leftMargin
                // and topMargin.
                int left = x + leftMargin;
                int top = y + topMargin;
                int right = left + view.getMeasuredWidth();
                int bottom = top + view.getMeasuredHeight();

                view.layout(left, top, right, bottom);

                // Advancing by the full margin-box width matches the widths onMeasure summed when
                // it split the rows.
                x += view.getMeasuredWidth() + leftMargin + rightMargin;
            }

            //之前x坐标因为加上了view宽度,所以换行前需要重置
            x = getPaddingLeft();
            // Row heights already include vertical margins, so the next row starts below the
            // tallest margin box.
            y += lineHeights.get(row);
        }

        // Emptied after placing, so a later layout pass places nothing until onMeasure rebuilds
        // the lists.
        lines.clear();
        lineHeights.clear();
    }
}
