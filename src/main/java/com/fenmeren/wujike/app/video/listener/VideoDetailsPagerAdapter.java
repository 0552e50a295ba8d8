/*
 * Supplies pages from a fragment list to a ViewPager through FragmentStatePagerAdapter.
 */
package com.fenmeren.wujike.app.video.listener;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 描述：视频详情adapter
 */

public class VideoDetailsPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments;
    @Override
    public int getCount() {
        // A null list is reported as zero pages, so getItem is not reached.
        return fragments ==null?0:fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return  fragments.get(position);
    }

    protected VideoDetailsPagerAdapter() {
        super(null);
    }
}
