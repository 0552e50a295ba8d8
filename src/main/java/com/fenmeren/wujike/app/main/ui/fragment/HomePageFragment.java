package com.fenmeren.wujike.app.main.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.pridania.android.mediaplayerlibrary.VideoPlayerManager;
import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.account.activity.CaptureActivity;
import com.fenmeren.wujike.app.account.event.AccountEvent;
import com.fenmeren.wujike.app.course.ui.activity.TeacherCourseListActivity;
import com.fenmeren.wujike.app.discover.ui.fragment.ActivitiesFragment;
import com.fenmeren.wujike.app.discover.ui.fragment.DancerShowFragment;
import com.fenmeren.wujike.app.search.activity.SearchActivity;
import com.fenmeren.wujike.common.base.BaseViewPagerFragment;
import com.fenmeren.wujike.common.base.PageInfo;
import com.fenmeren.wujike.common.base.provider.ObjectProvider;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomePageFragment extends BaseViewPagerFragment {

    public static HomePageFragment newInstance() {
        return new HomePageFragment();
    }

    @Override
    protected PageInfo[] createPages() {
        // The tab array needs at least three entries. Tab i gets request type i, so reordering the
        // tabs also changes which type each child fragment receives.
        String[] tabs = getResources().getStringArray(R.array.navigation_list_tab);
        return new PageInfo[] {
            new PageInfo(tabs[0], CourseFragment.class, createArguments(0)),
            new PageInfo(tabs[1], DancerShowFragment.class, createArguments(1)),
            new PageInfo(tabs[2], ActivitiesFragment.class, createArguments(2)),
        };
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding a fragment with show/hide does not call onPause, so playback has to be stopped
        // here.
        if (hidden){
            //隐藏的时候暂停所有的视频
            VideoPlayerManager.getInstance().pause();
        }
    }

    @Override
    protected void onTabSelected(int position) {

    }

    /**
     * The type is the tab index, from 0 to 2.
     */
    private Bundle createArguments(int type) {
        Bundle arguments = new Bundle();
        arguments.putInt("BUNDLE_KEY_REQUEST_TYPE", type);
        return arguments;
    }

    @Override
    protected void initView() {
        super.initView();
        // This is the registration that onDestroy undoes. The subscriber is sticky, so an account
        // update posted before this point is delivered right away.
        EventBus.getDefault().register(this);
        menuSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.start(context);
            }
        });
        zxingIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CaptureActivity.start((Activity) context, 0);
            }
        });
        curriculumIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the same teacher test that makes the icon visible in
                // refreshTeacherEntry, so a tap does nothing for anyone else.
                if (AccountHelper.getUser().getIsTeacher() == 2) {
                    TeacherCourseListActivity.launch(getActivity());
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshTeacherEntry();
    }

    private void refreshTeacherEntry() {
        if (AccountHelper.isLogin()
                && AccountHelper.getUser().getIsTeacher() == 2) {
            curriculumIcon.setVisibility(View.VISIBLE);
        } else {
            curriculumIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The event is matched by identity. Only ACCOUNT_UPDATE is removed after handling, so it is
     * not delivered again on a later registration; other sticky events stay.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ObjectProvider event) {
        if(event == AccountEvent.ACCOUNT_UPDATE) {
            refreshTeacherEntry();
            EventBus.getDefault().removeStickyEvent(event);
        }
    }
}
