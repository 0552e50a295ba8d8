/*
 * Inflates a ViewPager into the container frame, fills it with three search pages and ties it to a
 * title bar whose titles switch pages when tapped. The search key and starting tab come in through
 * the arguments set by newInstance. They are read in initArguments, which runs before initViews
 * builds the pager. Each page gets the same search key plus a tab type in its own bundle. Swipes
 * are forwarded to the host activity, and onTabSelected moves the pager the other way once its
 * views exist.
 */
package com.fenmeren.wujike.app.search.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.account.adapter.TabAdapter;
import com.fenmeren.wujike.app.view.SizedTabTitleView;
import com.fenmeren.wujike.common.base.BaseFragment;
import com.fenmeren.wujike.common.base.PageInfo;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Hosts the search result tabs in a ViewPager under a MagicIndicator title bar. It reports page
 * changes to the host activity and takes selections back through onTabSelected.
 */
public class SearchTabPagerFragment extends BaseFragment implements PageSelectListener {

    @BindView(R.id.tab_search)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.container)
    FrameLayout mContentLayout;
    /**
     * Created in initViews and null until then, which onTabSelected checks before using it.
     */
    private ViewPager viewPager;
    protected PageInfo[] tabs;
    private String searchKey;
    private int tabIndex;
    private PageSelectListener tabSelectListener;

    /**
     * Stores the search_key and tab_index arguments that initArguments reads back when the
     * fragment is set up.
     */
    public static SearchTabPagerFragment newInstance(String searchKey, int tabIndex) {
        SearchTabPagerFragment fragment = new SearchTabPagerFragment();
        Bundle args = new Bundle();
        args.putString("search_key", searchKey);
        args.putInt("tab_index", tabIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initArguments(Bundle bundle) {
        super.initArguments(bundle);
        this.searchKey = bundle.getString("search_key");
        this.tabIndex = bundle.getInt("tab_index");

        // The host activity must implement PageSelectListener, otherwise this cast throws
        // ClassCastException.
        this.tabSelectListener = (PageSelectListener) getActivity();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    protected void initViews() {
        super.initViews();
        viewPager = (ViewPager) LayoutInflater.from(context).inflate(R.layout.fragment_search_tab, mContentLayout, false);
        mContentLayout.addView(viewPager);
        tabs = createTabs();
        // A limit equal to the page count keeps all three search pages in memory rather than
        // destroying them when they leave the screen.
        viewPager.setOffscreenPageLimit(tabs.length);
        setupTabs();
    }

    private void setupTabs() {
        viewPager.setAdapter(new TabAdapter(getChildFragmentManager(), context, tabs));
        CommonNavigator commonNavigator = new CommonNavigator(context);
        // Adjust mode spreads the titles evenly across the bar instead of letting the bar scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabs.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SizedTabTitleView titleView = new SizedTabTitleView(context);
                titleView.setText(tabs[index].title);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null draws no indicator under the titles.
                return null;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        // Binding makes the title bar follow the pager's scrolling and page selection.
        ViewPagerHelper.bind(mMagicIndicator, viewPager);
        // The jump to the starting tab happens before the change listener below is set, so it is
        // not reported to the activity.
        viewPager.setCurrentItem(tabIndex, false);
        // This fills the pager's single legacy listener slot, which is separate from the listener
        // added by ViewPagerHelper.bind, so both receive page events.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (tabSelectListener != null) {
                    // If the activity calls onTabSelected back with the same index, ViewPager
                    // does not report a reselect of the current page, so no loop forms.
                    tabSelectListener.onTabSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private PageInfo[] createTabs() {
        // The search_tab array must hold at least three titles, in the same order as the three
        // pages built below.
        String[] tabsList = getResources().getStringArray(R.array.search_tab);
        // AllSearchFragment and UserSearchFragment both get tab type 0 and VideoSearchFragment
        // gets 1, each with the same search key.
        return new PageInfo[]{
                new PageInfo(tabsList[0], AllSearchFragment.class, createTabBundle(0)),
                new PageInfo(tabsList[1], UserSearchFragment.class, createTabBundle(0)),
                new PageInfo(tabsList[2], VideoSearchFragment.class, createTabBundle(1)),
        };
    }

    private Bundle createTabBundle(int tabType) {
        Bundle bundle = new Bundle();
        bundle.putInt("tab_type", tabType);
        bundle.putString("search_key", searchKey);
        return bundle;
    }

    @Override
    public void onTabSelected(int index) {
        // Calls made before initViews has built the pager are ignored.
        if (viewPager != null) {
            viewPager.setCurrentItem(index, true);
        }
    }
}
