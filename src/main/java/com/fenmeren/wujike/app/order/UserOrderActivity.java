/*
 * Hosts a tabbed order list with three pages. createTabs reads titles from the user_order string
 * array and pairs each with a UserOrderFragment whose "status" argument is 1, 2 or 3. initData
 * hands those pages to a TabAdapter on the ViewPager, then builds a MagicIndicator title strip
 * over the same array. Because the tabs field feeds both adapters, the page count and the title
 * count always match. Tapping a title moves the pager, and ViewPagerHelper keeps the strip in step
 * with swipes.
 */
package com.fenmeren.wujike.app.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.account.adapter.TabAdapter;
import com.fenmeren.wujike.app.view.SizedTabTitleView;
import com.fenmeren.wujike.common.base.PageInfo;
import com.fenmeren.wujike.common.base.toolbar.BaseToolbarFragmentActivity;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * 我的订单列表
 */

public class UserOrderActivity extends BaseToolbarFragmentActivity {
    @BindView(R.id.tab_user_order) MagicIndicator mMagicIndicator;
    @BindView(R.id.vp_user_order) ViewPager mViewPager;

    /**
     * Set once in initData before either adapter is created; both the pager adapter and the
     * navigator adapter read it.
     */
    private PageInfo[] tabs;

    /**
     * Starts the screen with no extras, so each tab's status comes only from createTabs.
     */
    public static void start(Context context){
        context.startActivity(new Intent(context, UserOrderActivity.class));
    }

    @Override
    protected int getTitleRes() {
        return R.string.vsui_account_order;
    }

    @Override
    protected int getToolbarTitleRes() {
        return R.string.iconfont_back;
    }

    @Override
    protected int getToolbarContentLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    protected void initData() {
        super.initData();
        tabs = createTabs();
        mViewPager.setAdapter(new TabAdapter(getSupportFragmentManager(), this, tabs));
        // With a limit equal to the tab count (3 pages, limit 3), every page stays alive rather
        // than being destroyed and rebuilt when the user swipes away and back.
        mViewPager.setOffscreenPageLimit(tabs.length);
        initIndicator();
    }


    private void initIndicator(){
        CommonNavigator commonNavigator=new CommonNavigator(this);
        //均分
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount(){
                return tabs.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context,final int index){
                SizedTabTitleView titleView=new SizedTabTitleView(context);
                titleView.setText(tabs[index].title);

                titleView.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v){
                        mViewPager.setCurrentItem(index);
                    }
                });

                return titleView;
            }
            @Override
            public IPagerIndicator getIndicator(Context context){
                // No indicator is supplied for the titles.
                return null;
            }
        });

        mMagicIndicator.setNavigator(commonNavigator);
        // Bound after setNavigator so the pager's scroll and selection events can drive the
        // navigator that is now attached.
        ViewPagerHelper.bind(mMagicIndicator,mViewPager);
    }

    private PageInfo[] createTabs(){
        // The array needs at least three entries or titles[2] throws
        // ArrayIndexOutOfBoundsException; any entries beyond the third are ignored.
        String[] titles=getResources().getStringArray(R.array.user_order);
        PageInfo[] pages={
                new PageInfo(titles[0],UserOrderFragment.class,createArgs(1)),
                new PageInfo(titles[1],UserOrderFragment.class,createArgs(2)),
                new PageInfo(titles[2],UserOrderFragment.class,createArgs(3))
        };

        return pages;
    }

    /**
     * The "status" key must match the key UserOrderFragment.initArguments reads.
     */
    private Bundle createArgs(final int status){
        Bundle bundle=new Bundle();
        bundle.putInt("status",status);
        return bundle;
    }
}
