/*
 * Shows the user's courses in two swipeable tabs of UserCourseFragment, with a toolbar action that
 * opens UserCourseTrainingCampActivity. initView sets up the toolbar action, the pages, the
 * ViewPager and the MagicIndicator title bar, then registers with EventBus. A course-count event
 * rewrites the first tab's title and has the navigator rebuild its titles. onDestroy drops the
 * subscription.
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
import com.fenmeren.wujike.app.account.fragmemt.UserCourseFragment;
import com.fenmeren.wujike.app.course.event.CourseCounter;
import com.fenmeren.wujike.app.view.SizedTabTitleView;
import com.fenmeren.wujike.common.base.PageInfo;
import com.fenmeren.wujike.common.base.toolbar.BaseToolbarFragmentActivity;
import com.fenmeren.wujike.common.base.provider.ObjectProvider;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserCourseActivity extends BaseToolbarFragmentActivity {

    @BindView(R.id.tab_user_course)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.vp_user_course)
    ViewPager mViewPager;

    /**
     * Kept as a field, unlike on the other tab screens, so the event handler can call
     * notifyDataSetChanged after a title changes.
     */
    private CommonNavigator commonNavigator;

    private PageInfo[] pages;

    public static void start(Context context) {
        context.startActivity(new Intent(context, UserCourseActivity.class));
    }

    @Override
    protected int getTitleRes() {
        return R.string.vsui_course_user;
    }

    @Override
    protected int getToolbarTitleRes() {
        return R.string.iconfont_back;
    }

    @Override
    protected int getToolbarContentLayoutId() {
        return R.layout.activity_user_course;
    }

    @Override
    protected void initView() {
        super.initView();
        // The right-hand toolbar text opens the training-camp screen, started from this activity.
        toolbar.setRightText("集训营").setMenuRightTextColor(R.color.vsui_config_color_white).setMenuRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCourseTrainingCampActivity.start(UserCourseActivity.this);
            }
        });
        toolbar.getMenuRightText().setEnabled(true);
        // Must be built before the adapter and the navigator, both of which read pages.
        pages = createPages();
        mViewPager.setAdapter(new TabAdapter(getSupportFragmentManager(), this, pages));
        // With two pages, a limit of two keeps both course fragments alive.
        mViewPager.setOffscreenPageLimit(pages.length);

        initIndicator();
        // Registered last, so by the time any event arrives, pages and commonNavigator are both
        // set for the handler.
        EventBus.getDefault().register(this);
    }

    private void initIndicator() {
        // Stored in the field, not a local, because onCourseCountEvent needs it later.
        commonNavigator = new CommonNavigator(this);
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
                        // Tapping a title selects the page at the captured index.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return tabTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null adds no indicator view under the titles.
                return null;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    private PageInfo[] createPages() {
        // Needs at least two entries. Tab 0 gets tab_type 5 and tab 1 gets 3, which
        // UserCourseFragment reads back from its arguments.
        String[] pageTitles = getResources().getStringArray(R.array.user_course);
        return new PageInfo[]{
                new PageInfo(pageTitles[0], UserCourseFragment.class, createArguments(5)),
                new PageInfo(pageTitles[1], UserCourseFragment.class, createArguments(3))
        };
    }

    private Bundle createArguments(int tabType) {
        Bundle args = new Bundle();
        args.putInt("tab_type", tabType);
        return args;
    }

    // Shows the upcoming course count in the first tab title
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCourseCountEvent(ObjectProvider objectProvider) {
        // Compared by reference, so only the CourseCounter.COURSE_COUNT instance changes the
        // title; other ObjectProviders still reach the rebuild below.
        if (objectProvider == CourseCounter.COURSE_COUNT) {
            // Unboxing assumes the payload is a non-null Integer; a null payload throws
            // NullPointerException.
            int count = (Integer) objectProvider.getObject();
            // For a count of 3 the title becomes 即将开始(3); for 0 the bare label comes back instead
            // of showing (0).
            if (count != 0) {
                pages[0].title = "即将开始(" + count + ")";
            } else {
                pages[0].title = "即将开始";
            }
        }
        // Rebuilding makes the navigator call getTitleView again, which reads the updated
        // pages[0].title.
        commonNavigator.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Checked first so unregister runs only for a registered subscriber, for example when the
        // activity is destroyed before initView has registered it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
