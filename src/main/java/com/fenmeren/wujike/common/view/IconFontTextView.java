package com.fenmeren.wujike.common.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * TextView that draws its text with the app's icon font (assets/fonts/iconfont.ttf).
 */
public class IconFontTextView extends AppCompatTextView {

    private static final String FONT_PATH = "fonts/iconfont.ttf";
    private static Typeface iconFont;

    public IconFontTextView(Context context) {
        this(context, null);
    }

    public IconFontTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public IconFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(getIconFont(context));
    }

    private static synchronized Typeface getIconFont(Context context) {
        if (iconFont == null) {
            iconFont = Typeface.createFromAsset(context.getApplicationContext().getAssets(), FONT_PATH);
        }
        return iconFont;
    }
}
