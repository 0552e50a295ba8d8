// Stand-in for the Aliyun short-video SDK's caption layout base (com.aliyun.qupai.editor.impl.font.TextLayoutBase),
// which no registry serves: lays a text out at a given size within a width, over android.text.StaticLayout.
// The in-tree AutoSizeTextLayout extends it; nothing in the app creates one.
package com.aliyun.qupai.editor.impl.font;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public abstract class TextLayoutBase {
    protected CharSequence text = "";
    protected int maxWidth;
    protected int maxHeight;
    /** A positive size is used as given; 0 lets the subclass choose. */
    protected float textSize;

    protected StaticLayout makeLayout(float size) {
        TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        paint.setTextSize(size);
        return new StaticLayout(text, paint, maxWidth, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
    }

    protected abstract StaticLayout buildLayout();
}
