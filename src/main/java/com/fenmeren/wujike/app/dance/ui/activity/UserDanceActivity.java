/*
 * Shows the user's dance lists as two tabs. Each tab is a UserDanceFragment whose "danceType"
 * argument is 0 or 1. A MagicIndicator title strip is bound to the ViewPager, so tapping a title
 * and swiping pages stay in step. The toolbar button opens the create-list screen. Results with
 * request code 0 and RESULT_OK are passed on to the fragment in the current tab.
 */
package com.fenmeren.wujike.app.dance.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.account.adapter.TabAdapter;
import com.fenmeren.wujike.app.dance.ui.fragment.UserDanceFragment;
import com.fenmeren.wujike.app.view.SizedTabTitleView;
import com.fenmeren.wujike.common.base.PageInfo;
import com.fenmeren.wujike.common.base.toolbar.BaseToolbarFragmentActivity;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class UserDanceActivity extends BaseToolbarFragmentActivity {

    public static void start(Context context){
        Intent intent = new Intent(context, UserDanceActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.tab_user_dancelist)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.vp_user_dance)
    ViewPager mViewPager;
    private PageInfo[] tabs;
    private TabAdapter tabAdapter;


    @Override
    protected int getToolbarTitleRes() {
        return R.string.iconfont_back;
    }

    @Override
    protected int getTitleRes() {
        return R.string.vsui_tool_dance;
    }


    @Override
    protected void initView() {
        super.initView();
        toolbar.setRightText(R.string.vsui_tool_dance_create)
                .setMenuRightTextColor(R.color.vsui_config_color_white)
                .setMenuRightTextClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CreateUserDanceListActivity.launch(UserDanceActivity.this, 34, -1, null);
                    }
                });

        // Unlike the description editor, this toolbar button is active from the start.
        toolbar.getMenuRightText().setEnabled(true);
    }



    @Override
    protected int getToolbarContentLayoutId() {
        return R.layout.activity_userdance_list;
    }



    @Override
    protected void initViews() {
        super.initViews();
        // tabs must be filled first, because both the adapter and initIndicator read this array.
        tabs = createTabInfos();
        mViewPager.setAdapter(tabAdapter = new TabAdapter(getSupportFragmentManager(), this, tabs));
        // The offscreen limit equals the tab count, 2, so both fragments stay alive when switching
        // tabs.
        mViewPager.setOffscreenPageLimit(tabs.length);
        initIndicator();
    }


    private PageInfo[] createTabInfos(){
        // The string array must have at least two entries; tabTitles[1] is read unconditionally.
        String[] tabTitles = getResources().getStringArray(R.array.user_dancelist_tab);
        PageInfo[] tabDatas = new PageInfo[2];
        tabDatas[0] = new PageInfo(tabTitles[0], UserDanceFragment.class, createArgs(0));
        tabDatas[1] = new PageInfo(tabTitles[1], UserDanceFragment.class, createArgs(1));
        return tabDatas;
    }


    /**
     * Tab 0 gets danceType 0 and tab 1 gets danceType 1. This is the only thing that tells the two
     * fragment instances apart.
     */
    private Bundle createArgs(int create){
        Bundle bundle = new Bundle();
        bundle.putInt("danceType", create);
        return bundle;
    }


    private void initIndicator(){
        CommonNavigator navigator = new CommonNavigator(this);
        // Adjust mode divides the strip's width evenly among the titles instead of letting them
        // scroll.
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabs.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SizedTabTitleView tabTitleView = new SizedTabTitleView(context);
                tabTitleView.setText(tabs[index].title);
                tabTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is the captured tab position, so tapping a title jumps the pager
                        // to that page.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return tabTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null means no indicator shape is drawn under the titles.
                return null;
            }
        });

        mMagicIndicator.setNavigator(navigator);
        // Binding moves the title strip along as the ViewPager is swiped.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 0 with RESULT_OK is passed on, and only to the tab currently shown.
        // Any other result is ignored here.
        if (requestCode == 0 && resultCode == RESULT_OK){
            tabAdapter.getCurrentFragment().onActivityResult(requestCode, resultCode, data);
        }
    }


}
