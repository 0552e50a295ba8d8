/*
 * Draws one marker per page of a WujikeViewPagerView, either circles or a pair of bitmaps, along a
 * row or column, and highlights the current page. setViewPager registers this view as the pager's
 * page-change listener. The scroll callbacks store the offset and scroll state and call
 * invalidate. onDraw then reads the adapter's getRealCount and the pager's current item to lay out
 * and paint the markers. Each page event is passed on to the listener given to
 * setPageChangeListener, if any, and onDraw draws nothing until a pager with an adapter holding at
 * least one item is set.
 */
package com.fenmeren.wujike.view.viewpager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

public class WujikeViewPagerIndicator extends View implements ViewPager.OnPageChangeListener, IndicatorHost{
    /**设置监听接口**/
    interface IndicatorBuildListener{}

    //可控属性
    private int indicatorRadius;
    /**
     * Gravity flags from android.view.Gravity; onDraw reads only the horizontal and vertical
     * masked parts, and 0 leaves the markers at the start and cross-axis insets.
     */
    private int gravity;
    private int startMargin, endMargin, topMargin, bottomMargin;
    /**
     * When true, the selected marker slides by positionOffset times the item width during a scroll
     * instead of jumping straight from page to page.
     */
    private boolean isOffsetEnabled;
    private int normalColor;
    private int selectedColor;
    /**
     * Bitmaps are used only when both normalBitmap and selectedBitmap are non-null; otherwise
     * circles in normalColor and selectedColor are drawn.
     */
    private Bitmap normalBitmap;
    private Bitmap selectedBitmap;

    /**
     * A positive stroke width draws a ring around each unselected circle and shrinks that circle's
     * fill to fit inside the ring.
     */
    private Paint strokePaint;
    private Paint fillPaint;

    private ViewPager.OnPageChangeListener pageChangeListener;
    private IndicatorBuildListener buildListener;
    /**
     * Last state from onPageScrollStateChanged; 0 is ViewPager's idle state.
     */
    private int scrollState;
    /**
     * Gap between markers in pixels; 0 means unset, and onDraw then stores the item width here, so
     * later draws keep that value.
     */
    private int spacing;
    /**
     * Default radius of 3dp converted to pixels in init, used whenever indicatorRadius is 0.
     */
    float radius;
    /**
     * Fraction of the way from the current page to the next, as reported by onPageScrolled.
     */
    float positionOffset;
    private WujikeViewPagerView viewPager;
    private WujikeViewPager.Orientation orientation = WujikeViewPager.Orientation.HORIZONTAL;

    public WujikeViewPagerIndicator(Context context) {
        super(context);
        init();
    }

    public WujikeViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WujikeViewPagerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);

        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
    }

    public void setViewPager(WujikeViewPagerView viewPager){
        this.viewPager = viewPager;
        this.viewPager.setOnPageChangeListener(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(this.viewPager==null)
            return;

        //判断view是否绑定适配器
        if(viewPager.getAdapter()==null)
            return;

        //获取适配器
        WujieViewPagerAdapter adapter = (WujieViewPagerAdapter) viewPager.getAdapter();

        //获取当前适配器存放视图个数
        int count = adapter.getRealCount();

        //判断适配器中是否存在有效参数
        if(count == 0)
            return;

        // In horizontal mode start and top hold the leading and trailing insets along the pager
        // width, and margin and bottom hold the insets across it, with the stroke width added to
        // bottom. Vertical mode fills the same variables from the rotated insets, so the layout
        // code below works on either axis.
        int padding_h, padding_v, start, top, margin, bottom;

        //判断滑动方向
        if(orientation == WujikeViewPager.Orientation.HORIZONTAL) {
            padding_h = this.viewPager.getWidth();
            padding_v = this.viewPager.getHeight();

            start = getPaddingStart() + startMargin;
            top = getPaddingEnd() + endMargin;
            margin = getPaddingTop() + topMargin;
            bottom = (int) strokePaint.getStrokeWidth() + getPaddingBottom() + bottomMargin;

        } else {
            padding_h = this.viewPager.getHeight();
            padding_v = this.viewPager.getWidth();

            start = getPaddingTop() + topMargin;
            top = (int) strokePaint.getStrokeWidth() + getPaddingBottom() + bottomMargin;
            margin = getPaddingStart() + startMargin;
            bottom = getPaddingEnd() + endMargin;
        }

        //获取一个图标的宽度
        float item_width = getItemWidth();
        // A circle's item_width is a radius, so the step between circles counts it twice, while a
        // bitmap's width counts once.
        int item_space;
        if(hasBitmaps()){
            item_space = 1;
        } else {
            item_space = 2;
        }

        //未设置间距时使用图标宽度
        if(spacing == 0){
            spacing = (int) item_width;
        }

        // x is the first marker's position along the axis and y its position across it; both stay
        // at the insets when the gravity matches none of the cases below.
        float x = start;
        float y = margin;

        //获取所有指示器占用长度
        float total_space = (count-1) * (item_space*item_width + spacing);

        //水平方向对齐方式
        final int direction = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;

        //垂直方向对齐方式
        final int verticalGravity = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        // Gravity.START and END mask to LEFT and RIGHT here. Example: a 1080px pager, no insets,
        // 6px circles and four pages give total_space = 3*(2*6+6) = 54, so centring sets x =
        // (1080-54)/2 = 513. LEFT shifts x by one radius so the first circle's edge lands on the
        // inset.
        switch(direction){
            case Gravity.CENTER_HORIZONTAL:
                x = (padding_h-start-top-total_space)/2;
                break;
            case Gravity.LEFT:
                x = start + item_width;
                break;
            case Gravity.RIGHT:
                // In vertical mode the axes are swapped, so right alignment moves the cross-axis
                // coordinate y instead of x.
                if(orientation == WujikeViewPager.Orientation.HORIZONTAL){
                    x = padding_h - top - total_space - item_width;
                }
                if(orientation == WujikeViewPager.Orientation.VERTICAL){
                    y = padding_v - bottom - item_width;
                }
                break;
        }

        switch (verticalGravity) {
            case Gravity.CENTER_VERTICAL:
                y = (padding_v - bottom - margin - item_width) / 2;
                break;
            case Gravity.TOP:
                y += item_width;
                break;
            case Gravity.BOTTOM:
                // In vertical mode, bottom alignment positions the column along its own axis,
                // mirroring the RIGHT case above.
                if(orientation == WujikeViewPager.Orientation.HORIZONTAL){
                    y = padding_v - bottom - getItemHeight();
                }
                if(orientation == WujikeViewPager.Orientation.VERTICAL){
                    x = padding_h - top - total_space;
                }
                break;
        }

        //居中
        if(direction == Gravity.CENTER_HORIZONTAL && verticalGravity == Gravity.CENTER_VERTICAL){
            y = (padding_v - bottom - margin - item_width) / 2;
        }

        // A stroke is centred on the circle's edge, so removing half its width keeps the fill
        // inside the ring drawn at item_width.
        float currentRadius = item_width;
        if(strokePaint.getStrokeWidth() > 0){
            currentRadius -= strokePaint.getStrokeWidth() / 2;
        }

        for(int i=0; i<count; i++){
            float currentX = x + i*(item_space*item_width + spacing);
            float currentY = y;
            // Vertical mode swaps the coordinates: y becomes the column's fixed x, and each step
            // moves the marker down.
            if(orientation == WujikeViewPager.Orientation.HORIZONTAL){
                currentY = y;
                currentX = x + i * (item_space * item_width + spacing);
            }
            if(orientation == WujikeViewPager.Orientation.VERTICAL){
                currentX = y;
                currentY = x + i * (item_space * item_width + spacing);
            }

            if (hasBitmaps()) {
                // The current page is skipped here because the selected bitmap is drawn
                // afterwards; drawBitmap puts the bitmap's top-left corner at the point, while
                // circles are centred on it.
                if (i != viewPager.getCurrentItem()) {
                    //在当前currentX, currentY的位置, 绘制一个图片
                    canvas.drawBitmap(normalBitmap, currentX, currentY, fillPaint);
                }
            } else {
                // The alpha tested belongs to the paint's last colour: for the first marker of a
                // frame it is selectedColor from the previous draw, and normalColor after that.
                if(fillPaint.getAlpha() > 0){
                    fillPaint.setColor(normalColor);
                    //绘制圆形
                    canvas.drawCircle(currentX, currentY, currentRadius, fillPaint);
                }

                // True only when a positive stroke width has reduced currentRadius.
                if(currentRadius != item_width){
                    canvas.drawCircle(currentX, currentY, item_width, strokePaint);
                }
            }
        }

        // Example: with an 18px step, item_width 6, current item 1 and positionOffset 0.5, cx = 18
        // + 0.5*6 = 21, so during a swipe the marker moves across only one radius of the step.
        float cx = viewPager.getCurrentItem() * (item_space*item_width + spacing);
        if(isOffsetEnabled){
            cx += positionOffset * item_width;
        }

        float selectedX, selectedY;
        if(orientation == WujikeViewPager.Orientation.HORIZONTAL){
            selectedY = y;
            selectedX = cx + x;
        }
        else {
            selectedX = y;
            selectedY = cx + x;
        }

        //绘制选中点
        if(hasBitmaps()){
            canvas.drawBitmap(selectedBitmap, selectedX, selectedY, strokePaint);
        } else {
            fillPaint.setColor(selectedColor);
            canvas.drawCircle(selectedX, selectedY, item_width, fillPaint);
        }
    }

    private boolean hasBitmaps(){
        return normalBitmap != null && selectedBitmap != null;
    }

    //获取宽
    private float getItemWidth(){
        // The wider bitmap's width makes one slot fit both; for circles the value returned is a
        // radius.
        if(hasBitmaps()){
            //返回指定参数的最大值
            return Math.max(normalBitmap.getWidth(), selectedBitmap.getWidth());
        }
        //未设置半径时使用默认半径
        return indicatorRadius == 0 ? radius : indicatorRadius;
    }

    //获取高
    private float getItemHeight(){
        // Used only for bottom alignment in horizontal mode.
        if(hasBitmaps()){
            return Math.max(normalBitmap.getHeight(), selectedBitmap.getHeight());
        }
        return indicatorRadius == 0 ? radius : indicatorRadius;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Stored before invalidate so that the redraw uses the new offset.
        this.positionOffset = positionOffset;
        invalidate();
        if(pageChangeListener != null){
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // While the pager is dragging or settling, onPageScrolled already invalidates on every
        // call, so this redraw is needed only when the selection changes while the pager is idle.
        if(scrollState == 0){
            invalidate();
        }
        if(pageChangeListener != null){
            pageChangeListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Read by onPageSelected to decide whether it must redraw.
        scrollState = state;
        if(pageChangeListener != null){
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    public void setPageChangeListener(ViewPager.OnPageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    public void setIndicatorBuildListener(IndicatorBuildListener icon_builder) {
        this.buildListener = icon_builder;
    }
}
