/*
 * A pager title view that switches its text size between the two sizes given to the constructor.
 * The indicator calls onSelected and onDeselected when the selection changes, and the colour
 * change comes from the parent class.
 */
package com.fenmeren.wujike.common.view;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class TextSizeTitleView extends net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView implements IPagerTitleView {

    /**
     * Text sizes set once in the constructor and passed to setTextSize as the selection changes.
     */
    int selectedSize, normalSize;

    public TextSizeTitleView(Context context, int selectedSize, int normalSize) {
        super(context);
        this.selectedSize = selectedSize;
        this.normalSize = normalSize;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextSize(normalSize);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextSize(selectedSize);
    }
}
