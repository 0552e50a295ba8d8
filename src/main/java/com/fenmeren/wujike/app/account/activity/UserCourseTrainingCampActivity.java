/*
 * Shows the signed-in user's training camps as a paged list with pull-to-refresh and load-more,
 * and opens a camp's detail page on tap. initListener builds the adapter and wires the refresh,
 * load-more and click listeners, and initData then requests the first page. Every request goes
 * through loadPage, whose callback either replaces the list (page 0), appends to it, ends
 * load-more or shows an empty view. The page counter and hasMore flag are shared state: refresh
 * resets page to 0, load-more increments it before requesting, and a failed later page decrements
 * it back.
 */
package com.fenmeren.wujike.app.account.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.api.CourseApi;
import com.fenmeren.wujike.api.HttpResponse;
import com.fenmeren.wujike.api.result.course.TrainingCampListBean;
import com.fenmeren.wujike.api.result.other.PageBean;
import com.fenmeren.wujike.api.result.token.Result;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.course.adapter.CourseTrainingCampAdapter;
import com.fenmeren.wujike.app.course.ui.activity.CourseTrainingCampDetailsActivity;
import com.fenmeren.wujike.common.base.toolbar.BaseToolbarActivity;
import com.fenmeren.wujike.common.utils.code.ToastUtils;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 说明：用户培训营
 */

public class UserCourseTrainingCampActivity extends BaseToolbarActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.rv_user_course_training_camp)
    RecyclerView rvUserCourseTrainingCamp;
    @BindView(R.id.sw_user_course_training_camp)
    SwipeRefreshLayout swUserCourseTrainingCamp;
    /**
     * Zero-based page index sent to the API; it starts at 0, so initData requests the first page.
     */
    private int page;
    private CourseTrainingCampAdapter adapter;
    /**
     * Stays false until a non-empty page reports more, and empty pages leave it unchanged.
     */
    private boolean hasMore;//判断是否还有下一页
    /**
     * Holds every item loaded so far; it is replaced by the page-0 list and appended to for later
     * pages.
     */
    private List<TrainingCampListBean> trainingCampList = new ArrayList<>();


    /**
     * Starts the activity with no extras; the list depends only on the stored token and user id.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, UserCourseTrainingCampActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getToolbarTitleRes() {
        return R.string.iconfont_back;
    }

    @Override
    protected int getTitleRes() {
        return R.string.vsui_training_camp;
    }

    @Override
    protected int getToolbarContentLayoutId() {
        return R.layout.activity_user_course_training_camp_layout;
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The adapter starts with no data; items arrive later through setNewData in loadPage.
        adapter = new CourseTrainingCampAdapter(R.layout.item_course_training_camp_listview, null, 1);
        adapter.openLoadAnimation();
        rvUserCourseTrainingCamp.setLayoutManager(new LinearLayoutManager(this));
        rvUserCourseTrainingCamp.setAdapter(adapter);
        rvUserCourseTrainingCamp.setFocusable(false);
        swUserCourseTrainingCamp.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(this);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the item through the activity's adapter field, casts it to
                // TrainingCampListBean and opens its details by id.
                CourseTrainingCampDetailsActivity.start(UserCourseTrainingCampActivity.this, ((TrainingCampListBean) UserCourseTrainingCampActivity.this.adapter.getItem(position)).getId());
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        loadPage(page);
    }

    /**
     * Requests page p, but the callbacks branch on the field page, so they assume page still
     * equals p when the response arrives.
     */
    private void loadPage(int p) {
        CourseApi.getUserTrainingCamp(AccountHelper.getToken(), AccountHelper.getUserId(), p, new HttpResponse() {
            @Override
            public void onFailure(int statusCode, final Header[] headers, String responseBody, Throwable error) {
                ToastUtils.normal(responseBody).show();
                swUserCourseTrainingCamp.setRefreshing(false);
                // Undoes the increment from onLoadMoreRequested so a retry asks for the same page:
                // if page 2 fails, page returns to 1 and the next load-more requests 2 again. A
                // failed page 0 only stops the spinner.
                if (page > 0) {
                    page--;
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                // The anonymous TypeToken subclass keeps the nested generic type, which Gson needs
                // to build Result<PageBean<TrainingCampListBean>>.
                Type type = new TypeToken<Result<PageBean<TrainingCampListBean>>>() {
                }.getType();
                Result<PageBean<TrainingCampListBean>> result = AppOperator.getGson().fromJson(responseBody, type);
                swUserCourseTrainingCamp.setRefreshing(false);
                // A first page with no items clears the list and shows the empty view. An empty
                // later page ends load-more.
                if (result.getResult().getItems().size() > 0) {
                    adapter.setNewData(result.getResult().getItems());

                    if (page == 0) {
                        // Keeps the response's own list object, so later pages append into it.
                        trainingCampList = result.getResult().getItems();
                        adapter.setNewData(trainingCampList);
                        // Load-more is enabled again, since an earlier loadMoreEnd may have turned
                        // it off before this refresh.
                        adapter.setEnableLoadMore(true);
                    } else {
                        // For example, if page 0 gave 10 items and page 1 gives 10 more, the list
                        // holds 20 and all 20 are handed to the adapter.
                        trainingCampList.addAll(result.getResult().getItems());
                        adapter.setNewData(trainingCampList);
                        adapter.loadMoreComplete();
                    }
                    hasMore = result.getResult().getHasMore();
                } else if (page > 0) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.setNewData(null);
                    // The empty view is attached under the RecyclerView's parent, and its tip text
                    // and image are set once it has been inflated.
                    adapter.setEmptyView(R.layout.view_list_empty, (ViewGroup) rvUserCourseTrainingCamp.getParent());
                    View view = adapter.getEmptyView();
                    TextView tv_tip = (TextView) view.findViewById(R.id.tv_tip);
                    ImageView iv_tip = (ImageView) view.findViewById(R.id.iv_tip);
                    tv_tip.setText(R.string.empty_no_data);
                    iv_tip.setImageResource(R.mipmap.ic_empty_content);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Only the page index is reset; hasMore keeps its last value until the first page's
        // response sets it again.
        page = 0;
        loadPage(page);
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is incremented before the request is made, and loadPage's failure handler rolls
        // it back.
        page++;
        // Posting runs the check after the adapter's load-more callback has returned, rather than
        // inside it.
        rvUserCourseTrainingCamp.post(new Runnable() {
            @Override
            public void run() {
                if (hasMore) {
                    loadPage(page);
                } else {
                    // No request is made, so the already incremented page is not rolled back here.
                    adapter.loadMoreEnd();
                }
            }
        });
    }
}
