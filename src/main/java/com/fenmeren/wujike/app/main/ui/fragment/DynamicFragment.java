/*
 * Shows a two-tab feed screen: a recommend page and a follow page in a pager, with a tab strip
 * above it and two header icons. initViews builds one PageInfo array from a string resource and
 * hands it to both the pager adapter and the navigator adapter, so tab index i and page i always
 * match. It then binds the indicator to the pager and selects page 0. The adapter's setPrimaryItem
 * reads and updates the fragment's currentPosition to decide when to flip-animate the header
 * icons. Hiding the fragment pauses the shared video player.
 */
package com.fenmeren.wujike.app.main.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.pridania.android.mediaplayerlibrary.VideoPlayerManager;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.aop.NetworkAndLoginCheck;
import com.fenmeren.wujike.app.dynamic.ui.fragment.FollowFragment;
import com.fenmeren.wujike.app.dynamic.ui.fragment.RecommendFragment;
import com.fenmeren.wujike.app.focus.ui.FindFriendActivity;
import com.fenmeren.wujike.app.search.activity.SearchActivity;
import com.fenmeren.wujike.common.base.BaseFragment;
import com.fenmeren.wujike.common.base.PageInfo;
import com.fenmeren.wujike.common.utils.AnimUtil;
import com.fenmeren.wujike.common.utils.code.ConvertUtils;
import com.fenmeren.wujike.common.utils.code.SizeUtils;
import com.fenmeren.wujike.common.view.IconFontTextView;
import com.fenmeren.wujike.common.view.TextSizeTitleView;
import com.fenmeren.wujike.view.viewpager.NoScrollViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class DynamicFragment extends BaseFragment {
    /**
     * Filled once in initViews; both adapters read this same array.
     */
    protected PageInfo[] pages;

    protected CommonNavigator navigator;

    /**
     * Last page reported as primary. It starts at 0, so the first setPrimaryItem call for page 0
     * does not animate.
     */
    private int currentPosition = 0;

    @BindView(R.id.iv_add_friend)
    IconFontTextView ivAddFriend;

    @BindView(R.id.iv_search)
    IconFontTextView ivSearch;

    @BindView(R.id.tab)
    MagicIndicator tab;

    @BindView(R.id.dynamic_viewPager)
    NoScrollViewPager dynamicViewPager;

    public static DynamicFragment newInstance() {
        DynamicFragment dynamicFragment = new DynamicFragment();

        return dynamicFragment;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only hiding is handled; showing the fragment again does not resume playback here.
        if(hidden){
            VideoPlayerManager.getInstance().pause();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dynamic_layout;
    }

    @Override
    protected void initViews() {
        super.initViews();


        dynamicViewPager.setScanScroll(true);

        pages = createTabs();

        // A limit equal to the page count, here 2, keeps both page fragments attached while
        // switching instead of destroying the one not shown.
        dynamicViewPager.setOffscreenPageLimit(pages.length);

        dynamicViewPager.setAdapter(new DynamicViewPagerAdapter(getChildFragmentManager(), pages));

        navigator = new CommonNavigator(context);
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                TextSizeTitleView titleText = new TextSizeTitleView(context, 20, 30);

                // The title comes from the same pages entry as the pager page at this index.
                titleText.setText(pages[index].title);
                titleText.setNormalColor(ContextCompat.getColor(context, R.color.vsui_config_color_gray_dark));
                titleText.setSelectedColor(ContextCompat.getColor(context, R.color.vsui_config_color_white));

                titleText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a title moves the pager, and the indicator follows through the
                        // ViewPagerHelper binding.
                        dynamicViewPager.setCurrentItem(index);
                    }
                });

                return titleText;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // With MODE_EXACTLY the line is drawn at the set width, here 0 px, so no line is
                // visible and selection shows only through the title colours.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(ConvertUtils.dp2px(0));
                indicator.setRoundRadius(ConvertUtils.dp2px(0));
                indicator.setYOffset(SizeUtils.dp2px(0));
                return indicator;
            }
        });

        tab.setNavigator(navigator);

        // Forwards the pager's scroll and selection events to the tab strip, so swipes also update
        // the highlighted title.
        ViewPagerHelper.bind(tab, dynamicViewPager);

        dynamicViewPager.setCurrentItem(0, true);


        ivAddFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                findFriend();
            }
        });

        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openSearch();
            }
        });

    }

    @Override
    protected void initData() {
        super.initData();
    }

    // The aspect only proceeds when the network is connected and the user is logged in;
    // otherwise it shows a network error toast or opens the login screen.
    @NetworkAndLoginCheck
    private void findFriend(){
        startFindFriend(this);
    }

    /**
     * Starts FindFriendActivity with the given fragment's context.
     */
    private static final void startFindFriend(DynamicFragment dynamicFragment) {
        FindFriendActivity.start(dynamicFragment.context);
    }

    private void openSearch(){
        SearchActivity.start(context);
    }

    private PageInfo[] createTabs() {

        // The array needs at least two entries; fewer throws ArrayIndexOutOfBoundsException when
        // the tabs are built.
        String[] strings = getResources().getStringArray(R.array.dynamic_navigation_tab);


        // The order fixes the index mapping: index 0 is RecommendFragment with request type 0, and
        // index 1 is FollowFragment with request type 1.
        PageInfo pageInfos[] = new PageInfo[]{

                new PageInfo(strings[0], RecommendFragment.class, createArgs(0)),
                new PageInfo(strings[1], FollowFragment.class, createArgs(1))

        };

        return pageInfos;

    }

    private Bundle createArgs(int type) {
        Bundle bundle = new Bundle();
        // Each page fragment receives its tab index as this int argument.
        bundle.putInt("BUNDLE_KEY_REQUEST_TYPE", type);
        return bundle;
    }


    public void setCurrentTab(int currentIndex){
        // The pager field is set only once views are bound, so calls made before that point are
        // silently ignored.
        if(dynamicViewPager!=null){
            dynamicViewPager.setCurrentItem(currentIndex);
        }
    }


    /**
     * An inner, non-static class, so that setPrimaryItem can read and write the fragment's
     * currentPosition and animate its header icons.
     */
    public class DynamicViewPagerAdapter extends FragmentPagerAdapter {

        private PageInfo[] pages;
        private Fragment currentFragment;

        public DynamicViewPagerAdapter(FragmentManager fm, PageInfo[] pages) {
            super(fm);
            this.pages = pages;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            // object is whatever instantiateItem returned for this position.
            if (object instanceof Fragment) {
                currentFragment = (Fragment) object;
            }

            // Example: when the user swipes from page 0 to page 1, position is 1 while
            // currentPosition is 0, so ivSearch and ivAddFriend flip once over 300 ms. Later calls
            // for the same page skip the flip because currentPosition is already 1.
            if (position != currentPosition) {
                if (position == 0) {
                    AnimUtil.FlipAnimatorXViewShow(ivAddFriend, ivSearch, 300L);
                } else if (position == 1) {
                    AnimUtil.FlipAnimatorXViewShow(ivSearch, ivAddFriend, 300L);
                }
            }

            // Updated on every call, including repeated calls for the same page, so the comparison
            // above always tests against the last primary page.
            currentPosition = position;

        }


        @Override
        public Fragment getItem(int position) {
            PageInfo info = pages[position];
            // FragmentPagerAdapter calls getItem only when no fragment exists yet for the
            // position. The fragment is created by class name with the page's arguments bundle
            // attached.
            return Fragment.instantiate(context, info.fragmentClass.getName(), info.arguments);
        }

        @Override
        public int getCount() {
            return pages.length;
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return pages[position].title;
        }


        @Override
        public int getItemPosition(Object object) {
            // Reporting every item as POSITION_NONE makes the pager destroy and re-add all pages
            // whenever notifyDataSetChanged is called.
            return POSITION_NONE;
        }
    }

}
