package com.fenmeren.wujike.view.viewpager;

/**
 * Paging direction shared by the pager views and their indicator.
 */
public final class WujikeViewPager {

    public enum Orientation {
        HORIZONTAL,
        VERTICAL
    }

    private WujikeViewPager() {
    }
}
