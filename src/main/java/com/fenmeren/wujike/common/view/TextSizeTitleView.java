package com.fenmeren.wujike.common.view;

import android.content.Context;

import net.lucode.hackware.magicindicator.b.a.a.d;

/**
 * Swaps the text size between the two values given at construction.
 */
public class TextSizeTitleView extends net.lucode.hackware.magicindicator.b.a.d.a_2 implements d {

    int selectedSize, normalSize;

    public TextSizeTitleView(Context context, int selectedSize, int normalSize) {
        super(context);
        this.selectedSize = selectedSize;
        this.normalSize = normalSize;
    }

    @Override
    public void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(int index, int totalCount) {
        // Applies normalSize.
        setTextSize(normalSize);
    }

    @Override
    public void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(int index, int totalCount) {
        // Applies selectedSize.
        setTextSize(selectedSize);
    }
}
