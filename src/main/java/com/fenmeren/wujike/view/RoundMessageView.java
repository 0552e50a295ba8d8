package com.fenmeren.wujike.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

/**
 * Red badge: shows the unread count (99+ above 99), or a plain dot for setHasMessage(true); gone
 * when there is nothing to show.
 */
public class RoundMessageView extends AppCompatTextView {

    private int messageNumber;

    public RoundMessageView(Context context) {
        this(context, null);
    }

    public RoundMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(Color.RED);
        setBackground(background);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        setVisibility(GONE);
    }

    public void setMessageNumber(int number) {
        messageNumber = number;
        int size = dp(number > 0 ? 16 : 8);
        setMinWidth(size);
        setMinHeight(size);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setText(number > 99 ? "99+" : number > 0 ? String.valueOf(number) : "");
        setVisibility(number > 0 ? VISIBLE : GONE);
    }

    public int getMessageNumber() {
        return messageNumber;
    }

    public void setHasMessage(boolean hasMessage) {
        messageNumber = 0;
        setText("");
        // no text line: the dot keeps its round 8dp
        setTextSize(0);
        setMinWidth(dp(8));
        setMinHeight(dp(8));
        setVisibility(hasMessage ? VISIBLE : GONE);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
