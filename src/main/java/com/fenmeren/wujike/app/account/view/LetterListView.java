/*
 * Vertical letter index strip: onDraw divides the view height into equal slots, one per entry in
 * LETTERS, and centers each letter in its slot. dispatchTouchEvent maps the touch's y coordinate
 * to a slot and reports each newly entered slot to the registered listener, recording it in
 * touchIndex. The touching flag, set on press and cleared on release or cancel, makes onDraw paint
 * a translucent dark background only while a finger is down.
 */
package com.fenmeren.wujike.app.account.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fenmeren.wujike.common.utils.code.SizeUtils;

public class LetterListView extends View {
    /**
     * Public, static and non-final, so reassigning it changes drawing and hit testing for every
     * instance; an empty array would make onDraw throw on the integer division by zero.
     */
    public static String[] LETTERS = {"A","B","C","D","E"};
    OnTouchingLetterChangedListener listener;
    /**
     * -1 means no letter is chosen; resetting to it on release lets the next press report a letter
     * even if it matches the previous one.
     */
    int touchIndex = -1;
    Paint paint = new Paint();
    boolean touching = false;

    private Context context;
    public LetterListView(Context context) {
        super(context);
        this.context = context;
    }

    public LetterListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public LetterListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (touching){
            canvas.drawColor(Color.parseColor("#40000000"));
        }
        int height = getHeight();
        int width = getWidth();
        // Integer division: with a 100 px height and 5 letters each slot is 20 px, and any
        // leftover pixels stay unused at the bottom.
        int singleHeight = height / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(Color.parseColor("#50B3DA"));
            paint.setTextSize(SizeUtils.sp2px(12));
            paint.setAntiAlias(true);
            float widthL = width / 2 - paint.measureText(LETTERS[i]) / 2;
            // The text baseline is the bottom edge of slot i, so in the example above letter 0
            // sits at y = 20 and letter 4 at y = 100.
            canvas.drawText(LETTERS[i],widthL,singleHeight * i + singleHeight,paint);
            // reset clears color, text size and anti-aliasing, which is why all three are set
            // again at the start of each iteration.
            paint.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float yVal = event.getY();
        final int oldChoose = touchIndex;
        final OnTouchingLetterChangedListener listener = this.listener;
        // 触摸位置对应的字母下标
        final int c = (int) (yVal / getHeight() * LETTERS.length);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                // Without a listener nothing is reported and touchIndex is not updated.
                if (oldChoose != c && listener != null) {
                    if (c >= 0 && c < LETTERS.length) {
                        listener.onTouchingLetterChanged(LETTERS[c],c);
                        touchIndex = c;
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (oldChoose != c && listener != null) {
                    if (c >= 0 && c < LETTERS.length) {
                        listener.onTouchingLetterChanged(LETTERS[c],c);
                        touchIndex = c;
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                touchIndex = -1;
                invalidate();
                break;
            default:
                break;
        }
        // Returning true claims every event, including ACTION_DOWN, so the later MOVE, UP and
        // CANCEL events keep arriving here.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public void setOnTouchingLetterChangedListener(
            OnTouchingLetterChangedListener onTouchingLetterChangedListener){
        this.listener = onTouchingLetterChangedListener;
    }

    public interface OnTouchingLetterChangedListener{
        void onTouchingLetterChanged(String letter,int index);
    }
}
