/*
 * Shows a paged, pull-to-refresh list of recommended courses for the course id passed through
 * start, opening course details when a row is tapped. initData loads page 0, onRefresh resets page
 * to 0 and reloads, and onLoadMoreRequested advances page and loads it only while the last
 * response reported more. Each response is parsed from JSON into a page of items, and courses
 * holds the rows the adapter shows. The page field is shared with the loadCourses callbacks, which
 * roll it back when a later page fails.
 */
package com.fenmeren.wujike.app.dynamic.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.fenmeren.wujike.api.HttpResponse;
import com.fenmeren.wujike.api.RecommendApi;
import com.fenmeren.wujike.api.result.other.PageBean;
import com.fenmeren.wujike.api.result.recommend.RecommendCourseListBean;
import com.fenmeren.wujike.api.result.token.Result;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.course.ui.activity.CourseDetailsActivity;
import com.fenmeren.wujike.app.dynamic.adapter.RecommendCourseAdapter;
import com.fenmeren.wujike.common.base.toolbar.BaseToolbarActivity;
import com.fenmeren.wujike.common.utils.code.ToastUtils;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class MoreCourseActivity extends BaseToolbarActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.rv_more_course)
    RecyclerView rvMoreCourse;
    @BindView(R.id.swipe_more_course)
    SwipeRefreshLayout swipeMoreCourse;
    private RecommendCourseAdapter courseAdapter;
    /**
     * Zero-based page index; the field default 0 makes initData request the first page.
     */
    private int page;
    /**
     * Starts false and is set from each successful response.
     */
    private boolean hasMore;
    /**
     * After a page-0 response this is the response's own items list, and later pages append into
     * it.
     */
    private List<RecommendCourseListBean> courses = new ArrayList<>();
    private int courseId = 0;

    public static void start(Context context, int courseId) {
        Intent intent = new Intent();
        intent.putExtra("COURSE_ID", courseId);
        intent.setClass(context, MoreCourseActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected boolean isValidBundle(Bundle bundle) {
        // A missing extra leaves courseId at 0, which is then sent to the API unchanged.
        courseId = getIntent().getIntExtra("COURSE_ID", 0);
        return super.isValidBundle(bundle);
    }

    @Override
    protected int getToolbarTitleRes() {
        return R.string.iconfont_back;
    }

    @Override
    protected int getTitleRes() {
        return R.string.activity_more_course;
    }

    @Override
    protected void initData() {
        super.initData();
        loadCourses(page);
    }

    @Override
    protected int getToolbarContentLayoutId() {
        return R.layout.activity_more_course_layout;
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Created with null data, so the list stays empty until the first response sets items.
        courseAdapter = new RecommendCourseAdapter(R.layout.item_recommend_course_listview, null);
        courseAdapter.openLoadAnimation();
        rvMoreCourse.setLayoutManager(new LinearLayoutManager(this));
        rvMoreCourse.setAdapter(courseAdapter);
        rvMoreCourse.setFocusable(false);
        swipeMoreCourse.setOnRefreshListener(this);
        courseAdapter.setOnLoadMoreListener(this);
        courseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CourseDetailsActivity.start(MoreCourseActivity.this, courseAdapter.getItem(position).getId());
            }
        });
    }

    private void loadCourses(final int page) {
        RecommendApi.getRecommendCourseList(courseId, page, new HttpResponse() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // A failed load-more steps page back to the last loaded page and resets the footer.
                ToastUtils.normal(s).show();
                swipeMoreCourse.setRefreshing(false);
                // A failed page 0 leaves page at 0 and only stops the refresh spinner.
                if (page > 0) {
                    MoreCourseActivity.this.page = page - 1;
                    courseAdapter.loadMoreFail();
                }
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                // The anonymous TypeToken subclass keeps the nested generic type so Gson can build
                // Result<PageBean<RecommendCourseListBean>>.
                Result<PageBean<RecommendCourseListBean>> result = AppOperator.getGson().fromJson(s,
                        new TypeToken<Result<PageBean<RecommendCourseListBean>>

                                >() {

                        }.getType());
                swipeMoreCourse.setRefreshing(false);
                // An empty page leaves the list untouched and ends load-more.
                if (result.getResult().getItems().size() > 0) {
                    courseAdapter.setNewData(result.getResult().getItems());
                    // 第一页替换列表，之后的页追加
                    if (page == 0) {
                        // Replaces courses outright, dropping any pages appended before a refresh.
                        courses = result.getResult().getItems();
                        courseAdapter.setNewData(courses);
                        courseAdapter.setEnableLoadMore(true);
                    } else {
                        // E.g. with 10 rows loaded, a page-1 response of 10 grows courses to 20,
                        // and the whole list is handed to the adapter again.
                        courses.addAll(result.getResult().getItems());
                        courseAdapter.setNewData(courses);
                        courseAdapter.loadMoreComplete();
                    }
                    // Taken from the server flag, so a non-empty page can still end further
                    // loading.
                    hasMore = result.getResult().getHasMore();
                } else {
                    hasMore = false;
                    courseAdapter.loadMoreEnd();
                }
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Incremented before hasMore is checked, so page advances even when nothing is loaded;
        // onRefresh sets it back to 0.
        page++;
        // Posting runs the check and load on a later message-queue turn instead of inside the
        // adapter's load-more callback.
        rvMoreCourse.post(new Runnable() {
            @Override
            public void run() {
                if (hasMore) {
                    loadCourses(page);
                } else {
                    courseAdapter.loadMoreEnd();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // With page 0, the success handler replaces courses and turns load-more back on.
        page = 0;
        loadCourses(page);
    }
}
