/*
 * Pager tab title whose text colour fades between the selected and normal colour resources through
 * its MagicIndicator parent, while selection also switches the text size.
 */
package com.fenmeren.wujike.app.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.fenmeren.wujike.app.R;

public class SizedTabTitleView extends net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
{
    public SizedTabTitleView(Context context)
    {
        super(context);
        setSelectedColor(ContextCompat.getColor(context, R.color.vsui_config_color_white));
        setNormalColor(ContextCompat.getColor(context, R.color.vsui_config_color_gray_dark));
    }

    // 选中时放大字号
    @Override
    public void onSelected(int index, int totalCount)
    {
        super.onSelected(index, totalCount);
        // Single-argument setTextSize uses scaled pixels, so a selected title shows at 20sp and
        // onDeselected puts it back to 15sp.
        setTextSize(20);
    }

    @Override
    public void onDeselected(int index, int totalCount)
    {
        super.onDeselected(index, totalCount);
        setTextSize(15);
    }
}
