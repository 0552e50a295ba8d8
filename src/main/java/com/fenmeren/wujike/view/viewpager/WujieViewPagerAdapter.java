package com.fenmeren.wujike.view.viewpager;

import android.support.v4.view.PagerAdapter;

/**
 * Adapter of a WujikeViewPagerView: getRealCount is the number of distinct pages, one indicator
 * mark each.
 */
public abstract class WujieViewPagerAdapter extends PagerAdapter {

    public abstract int getRealCount();
}
