/*
 * Image view that tells a listener when a press starts and ends: the first DOWN calls onTouchDown
 * once, and UP or CANCEL calls onTouchUp and re-arms it.
 */
package com.fenmeren.wujike.app.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class TouchView extends AppCompatImageView
{
    private OnTouchEventListener listener;

    /**
     * Set when onTouchDown fires and cleared on UP or CANCEL, so a second DOWN before release is
     * not reported.
     */
    private boolean touched = false;

    public TouchView(Context context)
    {
        super(context);
    }

    public TouchView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public TouchView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public interface OnTouchEventListener
    {
        void onTouchDown();

        void onTouchUp();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                if (listener != null && !touched)//回调不能为空
                {
                    listener.onTouchDown();
                    touched = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // onTouchUp runs on every UP or CANCEL while a listener is set, even without a
                // matching onTouchDown.
                if (listener != null)
                {
                    touched = false;
                listener.onTouchUp();
                }

                break;

        }

        // Returning true claims the gesture, so the later UP or CANCEL events reach this view.
        return true;
    }

    public void setOnTouchEventListener(OnTouchEventListener listener)
    {
        this.listener = listener;
    }
}
