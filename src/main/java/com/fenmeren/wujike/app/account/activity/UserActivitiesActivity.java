/*
 * Shows the user's activities in two swipeable tabs, each a UserActivitiesFragment given a
 * different "status" argument. initView builds the page array first and hands it to a TabAdapter
 * on the ViewPager. It then builds a MagicIndicator title bar whose adapter reads that same array,
 * and binds the bar to the pager so tapping a title and swiping stay in step.
 */
package com.fenmeren.wujike.app.account.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.account.adapter.TabAdapter;
import com.fenmeren.wujike.app.account.fragmemt.UserActivitiesFragment;
import com.fenmeren.wujike.app.view.SizedTabTitleView;
import com.fenmeren.wujike.common.base.PageInfo;
import com.fenmeren.wujike.common.base.toolbar.BaseToolbarFragmentActivity;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class UserActivitiesActivity extends BaseToolbarFragmentActivity {

    @BindView(R.id.tab_user_activity)
    MagicIndicator tabUserActivity;
    @BindView(R.id.vp_user_activity)
    ViewPager vpUserActivity;

    private PageInfo[] pages;

    @Override
    protected int getToolbarTitleRes() {
        return R.string.iconfont_back;
    }

    @Override
    protected int getTitleRes() {
        return R.string.vsui_account_activities;
    }

    @Override
    protected int getToolbarContentLayoutId() {
        return R.layout.activity_user_activities_layout;
    }

    /**
     * Needs only a Context; no extras go on the Intent, so what the screen shows comes from
     * resources and its fragments.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, UserActivitiesActivity.class));
    }

    @Override
    protected void initView() {
        super.initView();
        // Must run before the adapter and initIndicator, since both read this array, and the
        // navigator adapter reads it again whenever it asks for a count or a title.
        pages = createPages();
        vpUserActivity.setAdapter(new TabAdapter(getSupportFragmentManager(), this, pages));
        // The limit equals the page count, so with two pages the pager keeps both fragments alive
        // instead of recreating one on each swipe.
        vpUserActivity.setOffscreenPageLimit(pages.length);
        initIndicator();
    }

    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles over the full width rather than letting them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SizedTabTitleView tabTitleView = new SizedTabTitleView(context);
                tabTitleView.setText(pages[index].title);
                tabTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // index is captured per title, so tapping the second title selects page 1.
                        vpUserActivity.setCurrentItem(index);
                    }
                });
                return tabTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null adds no indicator view, so only the title views mark the selected
                // tab.
                return null;
            }
        });
        tabUserActivity.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the indicator so the highlighted
        // title follows swipes.
        ViewPagerHelper.bind(tabUserActivity, vpUserActivity);
    }

    private PageInfo[] createPages() {
        // The array needs at least two entries or the indexing below throws
        // ArrayIndexOutOfBoundsException; any extra entries are ignored.
        String[] pageTitles = getResources().getStringArray(R.array.user_activities);
        return new PageInfo[]{
                new PageInfo(pageTitles[0], UserActivitiesFragment.class, createArguments(1)),
                new PageInfo(pageTitles[1], UserActivitiesFragment.class, createArguments(2))
        };
    }

    /**
     * Each fragment reads its type back from the "status" key; tab 0 gets 1 and tab 1 gets 2.
     */
    private Bundle createArguments(int activityType) {
        Bundle bundle = new Bundle();
        bundle.putInt("status", activityType);
        return bundle;
    }
}
