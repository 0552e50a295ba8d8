/*
 * Hosts a swipeable pager of three StoreOrderFragment pages, each given a different status value,
 * with a tab strip on top. initData builds the tabs array first, then the pager adapter and the
 * indicator, which both read that same array. Tapping a title or swiping the pager keeps the two
 * in step.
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

public class StoreOrderActivity extends BaseToolbarFragmentActivity {

  /**
   * Starts the screen with no extras; the pages get their status values from createTabs instead.
   */
  public static void start(Context context){
    context.startActivity(new Intent(context,StoreOrderActivity.class));
  }

  @BindView(R.id.tab_user_order)
  MagicIndicator mMagicIndicator;

  @BindView(R.id.vp_user_order)
  ViewPager mViewPager;

  @Override
  protected int getTitleRes() {
    return R.string.vsui_store_order;
  }

  @Override
  protected int getToolbarTitleRes() {
    return R.string.iconfont_back;
  }

  @Override
  protected int getToolbarContentLayoutId() {
    return R.layout.activity_order;
  }

  /**
   * Filled in initData and read later by the navigator adapter's getCount and getTitleView, so
   * initIndicator must run after it is assigned.
   */
  private PageInfo[] tabs;

  @Override
  protected void initData() {
    super.initData();
    tabs = createTabs();
    TabAdapter tabsAdapter = new TabAdapter(getSupportFragmentManager(), this, tabs);
    mViewPager.setAdapter(tabsAdapter);
    // With a limit equal to the tab count (3), every page stays alive once created, so switching
    // tabs does not rebuild a fragment and reload its list.
    mViewPager.setOffscreenPageLimit(tabs.length);
    initIndicator();
  }

  private void initIndicator() {
    CommonNavigator navigator = new CommonNavigator(this);
    // Adjust mode divides the strip's width evenly among the three titles instead of letting them
    // scroll.
    navigator.setAdjustMode(true);
    navigator.setAdapter(new CommonNavigatorAdapter() {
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
            // index is final so each title's listener captures its own position; for example,
            // tapping the second title moves the pager to page 1.
            mViewPager.setCurrentItem(index);
          }
        });
        return titleView;
      }

      @Override
      public IPagerIndicator getIndicator(Context context) {
        // Returning null draws no underline under the selected title; the title views alone show
        // the selection.
        return null;
      }
    });
    mMagicIndicator.setNavigator(navigator);
    // Binding forwards the pager's scroll and selection events to the strip so swipes update the
    // highlighted title.
    ViewPagerHelper.bind(mMagicIndicator, mViewPager);
  }

  private PageInfo[] createTabs() {
    // The store_order array needs at least three entries or the lookups below throw; titles are
    // paired in order with status values 2, 1 and 3.
    String[] titles = getResources().getStringArray(R.array.store_order);
    return new PageInfo[]{
            new PageInfo(titles[0], StoreOrderFragment.class, createArgs(2)),
            new PageInfo(titles[1], StoreOrderFragment.class, createArgs(1)),
            new PageInfo(titles[2], StoreOrderFragment.class, createArgs(3))
    };
  }

  private Bundle createArgs(int status) {
    Bundle bundle = new Bundle();
    // The key "status" must match the one StoreOrderFragment reads in initArguments, otherwise the
    // fragment falls back to 0.
    bundle.putInt("status", status);
    return bundle;
  }
}
