/*
 * Shows one shop as three fragment tabs under a title strip. start carries the shop id and name in
 * intent extras. initData reads them, puts the name in the toolbar, and builds one PageInfo per
 * tab, whose arguments hold the tab index and the shop id. The pages array then drives both the
 * fragment pager adapter and the CommonNavigator adapter that draws the clickable titles.
 * ViewPagerHelper keeps the strip and the pager in step.
 */
package com.fenmeren.wujike.app.course.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.course.ui.fragment.StoreCourseFragment;
import com.fenmeren.wujike.app.course.ui.fragment.StoreEvaluateFragment;
import com.fenmeren.wujike.app.course.ui.fragment.StoreTeacherFragment;
import com.fenmeren.wujike.common.base.PageInfo;
import com.fenmeren.wujike.common.base.toolbar.BaseToolbarFragmentActivity;
import com.fenmeren.wujike.common.utils.code.ConvertUtils;
import com.fenmeren.wujike.common.utils.code.SizeUtils;
import com.fenmeren.wujike.common.view.TextSizeTitleView;
import com.fenmeren.wujike.view.viewpager.NoScrollViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class StoreDetailsActivity extends BaseToolbarFragmentActivity {
    @BindView(R.id.tab_store)
    MagicIndicator                        tabStore;
    @BindView(R.id.vp_store)
    NoScrollViewPager                     vpStore;
    protected CommonNavigator             navigator;
    /**
     * Built once in initData. Its length sets the pager count, the navigator count and the
     * offscreen limit.
     */
    protected PageInfo[]                  pages;
    private   String                      shopName;
    private   int                         shopId = 0;

    public static void start(Context context, int shopId, String shopName) {
        Intent intent = new Intent();
        intent.setClass(context, StoreDetailsActivity.class);
        intent.putExtra("SHOP_ID", shopId);
        intent.putExtra("SHOP_NAME", shopName);
        context.startActivity(intent);
    }


    @Override
    protected int getToolbarTitleRes() {
        return R.string.iconfont_back;
    }

    @Override
    protected int getTitleRes() {
        return R.string.activity_course_store;
    }

    @Override
    protected int getToolbarContentLayoutId() {
        return R.layout.activity_store_details_layout;
    }

    @Override
    protected void initData() {
        super.initData();
        // Must be read before createTabs runs, because createTabArgs copies shopId into each tab's
        // bundle at that moment. Reading it afterwards would leave every fragment with 0, which is
        // also the value used when the intent has no SHOP_ID.
        shopId = getIntent().getIntExtra("SHOP_ID", 0);
        shopName = getIntent().getStringExtra("SHOP_NAME");
        toolbar.setNavTitle(shopName);
        vpStore.setScanScroll(true);
        pages = createTabs();
        // With three pages, a limit of 3 keeps every page within range of whichever page is
        // selected. For example, from page 0 both pages 1 and 2 stay within range, so no tab
        // fragment is torn down while switching.
        vpStore.setOffscreenPageLimit(pages.length);
        vpStore.setAdapter(new StoreViewPagerAdapter(getSupportFragmentManager(), pages));
        navigator = new CommonNavigator(this);
        // Adjust mode spreads the titles across the strip's width instead of letting them scroll.
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                TextSizeTitleView titleView = new TextSizeTitleView(context, 15, 20);
                // Because the strip uses the same pages array as the pager adapter, title order
                // and page order match.
                titleView.setText(pages[index].title);
                titleView.setNormalColor(ContextCompat.getColor(context, R.color.vsui_config_color_gray_dark));
                titleView.setSelectedColor(ContextCompat.getColor(context, R.color.vsui_config_color_white));
                // index is captured per title, so each click selects its own page.
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        vpStore.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // In exact mode the line takes the width set below, which is 0 dp, with no
                // rounding and no vertical offset.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(ConvertUtils.dp2px(0.0F));
                indicator.setRoundRadius(ConvertUtils.dp2px(0.0F));
                indicator.setYOffset(SizeUtils.dp2px(0.0F));
                return indicator;
            }
        });
        tabStore.setNavigator(navigator);
        // The pager forwards its scrolls and selections to the strip, so the highlighted title
        // follows swipes. Clicks go the other way through setCurrentItem.
        ViewPagerHelper.bind(tabStore, vpStore);
        vpStore.setCurrentItem(0, true);
    }

    private PageInfo[] createTabs() {
        // The array must hold at least three entries, or reading titles[2] throws
        // ArrayIndexOutOfBoundsException. Its order sets the title order.
        String[] titles = getResources().getStringArray(R.array.store_navigation_tab);
        return new PageInfo[]{
                new PageInfo(titles[0], StoreCourseFragment.class, createTabArgs(0)),
                new PageInfo(titles[1], StoreTeacherFragment.class, createTabArgs(1)),
                new PageInfo(titles[2], StoreEvaluateFragment.class, createTabArgs(2)),
        };
    }


    /**
     * type is the tab position, 0 to 2, stored under BUNDLE_KEY_REQUEST_TYPE next to the shop id
     * under shop_id.
     */
    private Bundle createTabArgs(int type) {
        Bundle args = new Bundle();
        args.putInt("BUNDLE_KEY_REQUEST_TYPE", type);
        args.putInt("shop_id", shopId);
        return args;
    }


    /**
     * Serves tab fragments from the shared PageInfo array. It is an inner class so that getItem
     * can pass the activity as the Context.
     */
    public class StoreViewPagerAdapter extends FragmentPagerAdapter {
        private PageInfo[] tabs;
        private Fragment   currentFragment;

        public StoreViewPagerAdapter(FragmentManager fm, PageInfo[] tabs) {
            super(fm);
            this.tabs = tabs;
        }

        @Override
        public void setPrimaryItem(final ViewGroup container, final int position, final Object object) {
            super.setPrimaryItem(container, position, object);
            if (object instanceof Fragment) {
                currentFragment = (Fragment) object;
            }
        }

        @Override
        public Fragment getItem(int position) {
            PageInfo info = tabs[position];
            // Creates an instance of the recorded class by reflection, passing that tab's bundle.
            // FragmentPagerAdapter calls this only when it finds no existing fragment for the
            // position, and the class needs a public no-argument constructor.
            return Fragment.instantiate(StoreDetailsActivity.this, info.fragmentClass.getName(), info.arguments);
        }

        @Override
        public int getCount() {
            return tabs.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs[position].title;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager remove and re-add every page whenever
            // notifyDataSetChanged is called, rather than keeping pages in place.
            return PagerAdapter.POSITION_NONE;
        }

    }
}
