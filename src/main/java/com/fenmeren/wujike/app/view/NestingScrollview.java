/*
 * Extends ScrollView so it can take over a touch gesture from its children once the finger moves
 * vertically past the touch slop, and so it can stop scrolling to keep a focused child on screen.
 * ACTION_DOWN records where the touch started, and ACTION_MOVE compares the vertical distance
 * against the slop.
 */
package com.fenmeren.wujike.app.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class NestingScrollview extends ScrollView {

    /**
     * This is true by default, which keeps ScrollView's normal scroll-to-focused-child behaviour.
     */
    private boolean autoScroll = true;
    private int touchSlop;
    private int downX;
    private int downY;

    public NestingScrollview(Context context) {
        super(context);
        // Every constructor reads the slop for its context, because onInterceptTouchEvent compares
        // against it.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
    }

    public NestingScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public NestingScrollview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        // Returning 0 stops ScrollView from scrolling to bring a focused or resized child into
        // view, for example when a child gains focus.
        return this.autoScroll ? super.computeScrollDeltaToGetChildRectOnScreen(rect) : 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used so the start point does not shift as the content
                // scrolls under the finger.
                this.downX = (int) ev.getRawX();
                this.downY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // take over the gesture once it moves vertically past the touch slop
                if (Math.abs((int) ev.getRawY() - this.downY) > this.touchSlop) {
                    return true;
                }
                break;
            default:
                break;
        }

        // Horizontal moves and small vertical moves fall through to ScrollView's own intercept
        // logic.
        return super.onInterceptTouchEvent(ev);
    }

}
