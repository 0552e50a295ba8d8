/*
 * Base for fragments that show a row of tab titles above a pager of child fragments. Subclasses
 * supply the pages through createPages, which initView calls once; the same array feeds both the
 * pager adapter and the tab navigator, so entry i is both page i and tab i. Clicking a tab moves
 * the pager and then calls onTabSelected, while ViewPagerHelper keeps the tab highlight in step
 * with swipes. Each child page lives in the child fragment manager and is built from its
 * PageInfo's class name and arguments.
 */
package com.fenmeren.wujike.common.base;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;

import com.fenmeren.wujike.common.R;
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

public abstract class BaseViewPagerFragment extends BaseFragment {

    protected NoScrollViewPager viewPager;
    protected MagicIndicator tabIndicator;
    protected ConstraintLayout menuSearch;
    protected IconFontTextView zxingIcon;
    protected IconFontTextView curriculumIcon;
    /**
     * Filled once in initView from createPages and shared by the adapter, the navigator's count
     * and titles, and the offscreen limit.
     */
    protected PageInfo[] pages;
    protected CommonNavigator navigator;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_viewpager;
    }

    @Override
    protected void initView() {
        super.initView();

        tabIndicator = (MagicIndicator) findView(R.id.tab_home);
        viewPager = (NoScrollViewPager) findView(R.id.base_viewPager);
        viewPager.setScanScroll(true);
        pages = this.createPages();
        // Keeps every page alive: with three pages the limit is three, more than the two
        // neighbours any page can have, so no page is destroyed when the user leaves it.
        viewPager.setOffscreenPageLimit(pages.length);
        menuSearch = (ConstraintLayout) findView(R.id.menu_search);
        zxingIcon = (IconFontTextView) findView(R.id.iv_zxing);
        curriculumIcon = (IconFontTextView) findView(R.id.iv_curriculum);
        // The child fragment manager ties the page fragments to this fragment's lifecycle rather
        // than to the activity's.
        viewPager.setAdapter(new BaseViewPagerAdapter(getChildFragmentManager(), pages));

        navigator = new CommonNavigator(context);
        // Adjust mode spreads the tabs evenly over the indicator width instead of letting them
        // scroll.
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                TextSizeTitleView titleView = new TextSizeTitleView(context, 20, 30);
                titleView.setText(pages[index].title);
                titleView.setNormalColor(ContextCompat.getColor(context, R.color.vsui_config_color_gray_dark));
                titleView.setSelectedColor(ContextCompat.getColor(context, R.color.vsui_config_color_white));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The pager moves first so onTabSelected sees the new page; swipes never
                        // reach this listener, so onTabSelected runs only on tab clicks.
                        viewPager.setCurrentItem(index);
                        onTabSelected(index);
                        // Only tabs 0 to 2 send an analytics event; any other index sends none.
                        switch (index){
                            case 0:
                                com.zhuge.analysis.stat.ZhugeSDK.getInstance().track(BaseViewPagerFragment.this.context,"首页 【点击课程按钮】");
                                break;
                            case 1:
                                com.zhuge.analysis.stat.ZhugeSDK.getInstance().track(BaseViewPagerFragment.this.context,"首页 【点击老师按钮】");
                                break;
                            case 2:
                                com.zhuge.analysis.stat.ZhugeSDK.getInstance().track(BaseViewPagerFragment.this.context,"首页 【点击活动按钮】");
                                break;
                        }
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the set width, here zero dp, with no rounding and
                // no vertical offset.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(ConvertUtils.dp2px(0));
                indicator.setRoundRadius(ConvertUtils.dp2px(0));
                indicator.setYOffset(SizeUtils.dp2px(0));
                return indicator;
            }
        });
        tabIndicator.setNavigator(navigator);
        // Registers a page-change listener so swiping also moves the tab highlight.
        ViewPagerHelper.bind(tabIndicator, viewPager);
        viewPager.setCurrentItem(0, true);
    }

    protected abstract void onTabSelected(int index);

    protected abstract PageInfo[] createPages();

    /**
     * Holds its own reference to the page array given at construction.
     */
    public class BaseViewPagerAdapter extends FragmentPagerAdapter {

        private Fragment currentFragment;
        private PageInfo[] pages;

        public BaseViewPagerAdapter(FragmentManager fm, PageInfo[] pages) {
            super(fm);
            this.pages = pages;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Records the fragment for the page now in front; an object that is not a fragment
            // leaves the last value in place.
            super.setPrimaryItem(container, position, object);
            if (object instanceof Fragment) {
                currentFragment = (Fragment) object;
            }
        }

        @Override
        public Fragment getItem(int position) {
            PageInfo pageInfo = this.pages[position];
            // Builds a new fragment by class name each time the pager asks, passing the PageInfo's
            // Bundle as its arguments; a null fragment class throws here.
            return Fragment.instantiate(context, pageInfo.fragmentClass.getName(), pageInfo.arguments);
        }

        @Override
        public int getCount() {
            return this.pages.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.pages[position].title;
        }


        @Override
        public int getItemPosition(Object object) {
            // Reporting POSITION_NONE for every item makes the pager drop and re-instantiate each
            // page on notifyDataSetChanged.
            return POSITION_NONE;
        }

    }

}
