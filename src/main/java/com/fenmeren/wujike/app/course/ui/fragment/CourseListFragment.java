/*
 * Shows one day's courses for a shop in a list, loads them when the fragment starts, and keeps
 * each row's purchase state in step with the detail screen. newInstance stores the date and shop
 * id as arguments, initArguments reads them back, and initData sends them to
 * CourseApi.getCourseList. The response either fills the adapter or shows an empty view, which can
 * offer the nearest date that has courses through the CourseCallback. A row click opens a camp or
 * class detail screen and records the row, so that onCourseStateChanged can later update that
 * row's is_buy value.
 */
package com.fenmeren.wujike.app.course.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.api.CourseApi;
import com.fenmeren.wujike.api.result.course.CourseListBean;
import com.fenmeren.wujike.api.result.other.PageDateBean;
import com.fenmeren.wujike.api.result.token.Result;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.course.CourseCallback;
import com.fenmeren.wujike.app.course.adapter.CourseNormalClassAdapter;
import com.fenmeren.wujike.app.course.ui.activity.CourseDetailsActivity;
import com.fenmeren.wujike.app.course.ui.activity.CourseTrainingCampDetailsActivity;
import com.fenmeren.wujike.common.base.BaseFragment;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class CourseListFragment extends BaseFragment implements CourseDetailsActivity.CourseStateListener {

    @BindView(R.id.rl_course_normal_class)
    RecyclerView rlCourseNormalClass;

    private CourseNormalClassAdapter adapter;
    /**
     * Replaced by the items of each successful response, and indexed by selectedPosition when a
     * purchase state comes back.
     */
    private List<CourseListBean> courseList = new ArrayList<>();
    private int shopId;
    private long courseDate;
    /**
     * Nearest date with courses, as returned by the server; 0 hides the empty view's button.
     */
    private long recentDate;
    private int selectedPosition;
    private View bottomAlertView;
    /**
     * Set through setOnListener and used only by the empty view's button.
     */
    private CourseCallback listener;

    public static CourseListFragment newInstance(long milliseconds, int shopId) {
        CourseListFragment courseListFragment = new CourseListFragment();
        Bundle bundle = new Bundle();
        // These keys must match the ones initArguments reads.
        bundle.putLong("course_date", milliseconds);
        bundle.putInt("shop_id", shopId);
        courseListFragment.setArguments(bundle);
        return courseListFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_list_layout;
    }

    @Override
    protected void initView() {
        super.initView();
        setupRecyclerView();
        // Registers this fragment with CourseDetailsActivity through a static setter, so purchase
        // state changes reported there reach onCourseStateChanged.
        CourseDetailsActivity.setStateListener(this);
        // Inflated once with no parent and then reused as the list footer after each non-empty
        // load.
        bottomAlertView = View.inflate(context, R.layout.bottom_alert_layout, null);
    }

    public void setOnListener(CourseCallback listener) {
        this.listener = listener;
    }

    @Override
    protected void initArguments(Bundle savedInstanceState) {
        super.initArguments(savedInstanceState);
        courseDate = getArguments().getLong("course_date");
        shopId = getArguments().getInt("shop_id");
    }

    @Override
    protected void initData() {
        super.initData();
        requestCourseList();
    }

    /**
     * 初始化RecyclerView
     */
    private void setupRecyclerView() {
        // Starts with no data; requestCourseList supplies the rows through setNewData.
        adapter = new CourseNormalClassAdapter(R.layout.item_course_class_list, null);
        adapter.openLoadAnimation();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rlCourseNormalClass.setLayoutManager(layoutManager);
        rlCourseNormalClass.setAdapter(adapter);
        rlCourseNormalClass.setFocusable(false);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Recorded so that onCourseStateChanged knows which row to update.
                selectedPosition = position;
                // category 2 is a training camp
                if (((CourseListBean) CourseListFragment.this.adapter.getItem(position)).getCategory() == 2) {
                    CourseTrainingCampDetailsActivity.start(getActivity(),
                            ((CourseListBean) CourseListFragment.this.adapter.getItem(position)).getCamp_id());
                } else {
                    CourseDetailsActivity.start(getActivity(),
                            ((CourseListBean) CourseListFragment.this.adapter.getItem(position)).getClass_id());
                }
            }
        });
    }

    /**
     * @desc 加载当前页的课程列表数据
     */
    private void requestCourseList() {
        CourseApi.getCourseList(AccountHelper.getUserId(), shopId, courseDate, new TextHttpResponseHandler() {

            // On failure the current list and view stay as they are.
            @Override
            public void onFailure(int i, Header[] headers, String responseString, Throwable throwable) {

            }

            @Override
            public void onSuccess(int i, Header[] headers, String responseString) {
                try {
                    Result<PageDateBean<CourseListBean>> result = AppOperator.getGson().fromJson(responseString, new TypeToken
                            <Result<PageDateBean<CourseListBean>>>() {
                    }.getType());
                    // A result that is not a success, or has no result body, leaves the list
                    // unchanged.
                    if (result.isSuccess() && null != result.getResult()) {
                        courseList = result.getResult().getItems();
                        recentDate = result.getResult().getRecent_date();
                        // For example, three items are shown as three rows with the footer below
                        // them, while zero items take the empty-view branch.
                        if (courseList.size() > 0) {
                            adapter.setNewData(courseList);
                            adapter.notifyDataSetChanged();
                            adapter.addFooterView(bottomAlertView);
                        } else {
                            // Clearing the data lets the adapter show the empty view, which is
                            // inflated into the RecyclerView's parent.
                            adapter.setNewData(null);
                            adapter.setEmptyView(R.layout.view_list_empty_course, (ViewGroup) rlCourseNormalClass.getParent());
                            View emptyView = adapter.getEmptyView();
                            AppCompatTextView tvTip = (AppCompatTextView) emptyView.findViewById(R.id.tv_tip);
                            AppCompatImageView ivTip = (AppCompatImageView) emptyView.findViewById(R.id.iv_tip);
                            AppCompatButton btnTip = (AppCompatButton) emptyView.findViewById(R.id.btn_tip);
                            btnTip.setText("近期课程");
                            ivTip.setImageResource(R.mipmap.ic_empty_content);
                            // A non-zero recentDate means another date has courses, so the button
                            // passes that value to listener.onCountChanged, and the caller can
                            // switch to it.
                            if (recentDate != 0) {
                                tvTip.setText(R.string.vsui_look_other_course);
                                btnTip.setVisibility(View.VISIBLE);
                                btnTip.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        listener.onCountChanged(recentDate);
                                    }
                                });
                            } else {
                                btnTip.setVisibility(View.GONE);
                                tvTip.setText(R.string.vsui_none_course);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Parse or view lookup errors are only printed, and the screen keeps its
                    // previous state.
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public void onCourseStateChanged(int state) {
        try {
            // selectedPosition indexes courseList, which holds the same list given to the adapter;
            // an index outside it throws, is caught below, and leaves nothing changed.
            courseList.get(selectedPosition).setIs_buy(state);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
