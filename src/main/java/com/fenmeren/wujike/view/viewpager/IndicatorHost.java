package com.fenmeren.wujike.view.viewpager;

/**
 * A view that shows the position of a WujikeViewPagerView.
 */
public interface IndicatorHost {

    void setViewPager(WujikeViewPagerView viewPager);
}
