/*
 * Pages fragments from a fixed PageInfo array and remembers the page the pager is currently
 * showing. Each fragment is created with Fragment.instantiate from its class name and arguments,
 * and the title also comes from the array. Callers reach the visible fragment through
 * getCurrentFragment.
 */
package com.fenmeren.wujike.app.account.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.fenmeren.wujike.common.base.PageInfo;

public class TabAdapter extends FragmentPagerAdapter {

    private Context context;
    private PageInfo[] tabs;
    private Fragment currentFragment;

    public TabAdapter(FragmentManager fm, Context context, PageInfo[] tabs) {
        super(fm);
        this.context = context;
        this.tabs = tabs;
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        if (object instanceof Fragment) {
            // setPrimaryItem runs when the pager settles on a page, so this field follows the
            // visible page; it is null until the first call.
            currentFragment = (Fragment) object;
        }
    }

    @Override
    public Fragment getItem(int position) {
        PageInfo info = tabs[position];
        return Fragment.instantiate(context, info.fragmentClass.getName(), info.arguments);
    }

    @Override
    public int getCount() {
        return tabs.length;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return tabs[position].title;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes notifyDataSetChanged treat every page as changed, so the pager asks
        // for its pages again.
        return POSITION_NONE;
    }

    /**
     * The empty body skips the superclass destroyItem, so fragments are not detached when their
     * page leaves the pager's range.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

    }

}
