package com.fenmeren.wujike.view.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager that a WujikeViewPagerIndicator follows; its adapter is a WujieViewPagerAdapter.
 */
public class WujikeViewPagerView extends ViewPager {

    public WujikeViewPagerView(Context context) {
        super(context);
    }

    public WujikeViewPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
