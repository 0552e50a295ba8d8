package com.fenmeren.wujike.app.view.textreadmore;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Clickable span drawn in a resource color, without underline and optionally bold.
 */
public class ColoredClickSpan extends ClickableSpan {
    private Context context;
    private boolean bold;

    public ColoredClickSpan(Context context, View.OnClickListener listener, int color, boolean bold){
        this.listener = listener;
        this.context = context;
        this.color = color;
        this.bold = bold;
    }

    private int color;

    View.OnClickListener listener;

    @Override
    public void updateDrawState(TextPaint paint)
    {
        paint.setColor(context.getResources().getColor(color));
        paint.setUnderlineText(false);
        paint.setFakeBoldText(bold);
    }

    @Override
    public void onClick(View view) {
        if(listener != null){
            listener.onClick(view);
        }
    }


}
