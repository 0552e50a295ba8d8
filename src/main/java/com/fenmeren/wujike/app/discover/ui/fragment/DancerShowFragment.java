/*
 * Shows teacher shows as pages in a vertical ViewPager. When data loads, it first checks the
 * "isNoviceFindMe" flag in the "app_config" preferences and opens the novice guide if the flag is
 * set. It then fetches the teacher-show list and parses it with Gson into a
 * Result<List<TeacherShowBean>>. A non-empty list gets a new pager adapter. The fragment registers
 * itself as that adapter's action listener, so taps open either a user page or a video player.
 */
package com.fenmeren.wujike.app.discover.ui.fragment;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.fenmeren.wujike.api.HttpResponse;
import com.fenmeren.wujike.api.RecommendApi;
import com.fenmeren.wujike.api.result.recommend.TeacherShowBean;
import com.fenmeren.wujike.api.result.token.Result;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.app.NoviceGuideActivity;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.account.activity.UserPageActivity;
import com.fenmeren.wujike.app.course.ui.activity.SimpleVideoPlayActivity;
import com.fenmeren.wujike.app.discover.adapter.TeacherShowPagerAdapter;
import com.fenmeren.wujike.common.base.BaseFragment;
import com.fenmeren.wujike.common.utils.code.SPUtils;
import com.fenmeren.wujike.common.utils.code.ToastUtils;

import cz.msebera.android.httpclient.Header;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

import java.util.List;

public class DancerShowFragment extends BaseFragment
        implements TeacherShowPagerAdapter.OnTeacherActionListener {

    @BindView(R.id.vp_vertical)
    VerticalViewPager vpVertical;

    private TeacherShowPagerAdapter pagerAdapter;
    /**
     * Holds the last non-empty list received; it stays null until the first successful, non-empty
     * response.
     */
    private List<TeacherShowBean> teacherShows;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dancer_show_layout;
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initData() {
        super.initData();
        // The guide is started before the request, so it can open while the list is still loading.
        showNoviceGuide();
        loadTeacherShows();
    }

    private void showNoviceGuide() {
        SPUtils sp = SPUtils.getInstance("app_config");
        // The default of true means the guide opens whenever the key has never been stored;
        // nothing here sets it to false.
        if (sp.getBoolean("isNoviceFindMe", true)) {
            NoviceGuideActivity.start(context, 1);
        }
    }

    private void loadTeacherShows() {
        RecommendApi.getTeacherShowList(new HttpResponse() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                ToastUtils.normal(responseBody).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                Result<List<TeacherShowBean>> result = AppOperator.getGson()
                        .fromJson(responseBody,
                                new TypeToken<Result<List<TeacherShowBean>>>() {
                                }.getType());
                // An empty result leaves the pager with no adapter and gives no notice.
                if (result.getResult().size() > 0) {
                    teacherShows = result.getResult();
                    setupPager(teacherShows);
                }
            }
        });
    }

    private void setupPager(List<TeacherShowBean> teacherShows) {
        pagerAdapter = new TeacherShowPagerAdapter(teacherShows);
        // The adapter gets the same list twice, once in its constructor and again through
        // replaceData.
        pagerAdapter.replaceData(teacherShows);
        pagerAdapter.setOnTeacherActionListener(this);
        // Keeps three pages on each side of the current one in memory, so nearby shows are ready
        // when the user swipes.
        vpVertical.setOffscreenPageLimit(3);
        vpVertical.setAdapter(pagerAdapter);
    }

    @Override
    public void onFindMeClick(int userId, int sourceType) {
        // The user id and source type come from the adapter's callback and are passed through
        // unchanged.
        UserPageActivity.start(getActivity(), userId, sourceType);
    }

    @Override
    public void onVideoPlayClick(String videoUrl) {
        SimpleVideoPlayActivity.start(getActivity(), videoUrl);
    }
}
