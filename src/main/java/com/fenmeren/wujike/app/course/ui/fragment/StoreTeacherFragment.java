/*
 * Shows one shop's teachers in a two-column grid with pull-to-refresh and paged load-more; the
 * shop id comes from the "shop_id" argument. Refresh resets currentPage to 0 and load-more
 * increments it, and both fetch through loadTeachers. loadTeachers replaces the list for page 0,
 * appends later pages, ends paging on an empty later page, or shows an empty view when page 0 is
 * empty. The hasMore flag from the last non-empty response decides whether load-more fetches at
 * all. Tapping a teacher opens that user's page.
 */
package com.fenmeren.wujike.app.course.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.fenmeren.wujike.api.CourseApi;
import com.fenmeren.wujike.api.HttpResponse;
import com.fenmeren.wujike.api.result.course.StoreTeacherListBean;
import com.fenmeren.wujike.api.result.other.CountPageBean;
import com.fenmeren.wujike.api.result.token.Result;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.account.activity.UserPageActivity;
import com.fenmeren.wujike.app.course.adapter.StoreTeacherAdapter;
import com.fenmeren.wujike.common.base.BaseFragment;
import com.fenmeren.wujike.common.utils.code.ToastUtils;
import com.fenmeren.wujike.common.view.decoration.GridSpacingItemDecoration;

import cz.msebera.android.httpclient.Header;

import java.util.List;

public class StoreTeacherFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.rv_store_teacher)
    RecyclerView rvStoreTeacher;
    @BindView(R.id.sw_store_teacher)
    SwipeRefreshLayout swStoreTeacher;

    private int shopId;
    /**
     * Page of the latest request; a failed paged request rolls it back so the same page is asked
     * for again.
     */
    private int currentPage = 0;//当前页数
    /**
     * Stays false until a non-empty page arrives, so a load-more before that only ends paging.
     */
    private boolean hasMore;
    /**
     * Holds the page-0 items, with later pages appended in place; it is set only by a non-empty
     * page-0 response.
     */
    private List<StoreTeacherListBean> teacherList;
    private StoreTeacherAdapter teacherAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_store_teacher_layout;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Starts with no data; rows come only from loadTeachers.
        teacherAdapter = new StoreTeacherAdapter(R.layout.item_store_teacher_listview, null);
        teacherAdapter.openLoadAnimation();
        GridLayoutManager linearLayoutManager = new GridLayoutManager(context, 2);
        rvStoreTeacher.setLayoutManager(linearLayoutManager);
        rvStoreTeacher.addItemDecoration(new GridSpacingItemDecoration(2, getResources().getDimensionPixelSize(R.dimen.space_10), true));
        rvStoreTeacher.setHasFixedSize(true);
        rvStoreTeacher.setAdapter(teacherAdapter);
        rvStoreTeacher.setFocusable(false);
        swStoreTeacher.setOnRefreshListener(this);
        teacherAdapter.setOnLoadMoreListener(this);
        teacherAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the tapped teacher's user page by the teacher's id, with 0 as the second
                // argument.
                UserPageActivity.start(getActivity(),((StoreTeacherListBean) teacherAdapter.getItem(position)).getId(), 0);
            }
        });
    }

    @Override
    protected void initArguments(Bundle arguments) {
        super.initArguments(arguments);
        // Bundle.getInt yields 0 when "shop_id" is absent.
        shopId = arguments.getInt("shop_id");
    }

    @Override
    protected void initData() {
        super.initData();
        loadTeachers(currentPage);
    }

    private void loadTeachers(final int page) {
        //请求教练
        CourseApi.getStoreTeacherList(shopId, page, new HttpResponse() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtils.normal(responseString).show();
                swStoreTeacher.setRefreshing(false);
                // Only paged requests roll back; a failed page 0 just stops the refresh spinner.
                if (page > 0) {
                    // The equality check skips the rollback if currentPage has moved since this
                    // request, e.g. after a refresh. Example: load-more sets currentPage to 2,
                    // page 2 fails, currentPage returns to 1, and the next load-more asks for page
                    // 2 again.
                    if (currentPage == page) {
                        currentPage--;
                    }
                    teacherAdapter.loadMoreFail();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Result<CountPageBean<StoreTeacherListBean>> collectResult = AppOperator.getGson().fromJson(responseString, new TypeToken<Result<CountPageBean<StoreTeacherListBean>>>() {
                }.getType());
                swStoreTeacher.setRefreshing(false);
                if (collectResult.getResult().getItems().size() > 0) {
                    teacherAdapter.setNewData(collectResult.getResult().getItems());
                    // Page 0, from first load or refresh, replaces the whole list and turns
                    // load-more back on.
                    if (page == 0) {
                        teacherList = collectResult.getResult().getItems();
                        teacherAdapter.setNewData(teacherList);
                        teacherAdapter.setEnableLoadMore(true);
                    } else {
                        // Later pages append to the page-0 list and re-set it, so the adapter
                        // shows all pages loaded so far.
                        teacherList.addAll(collectResult.getResult().getItems());
                        teacherAdapter.setNewData(teacherList);
                        teacherAdapter.loadMoreComplete();
                    }
                    // Updated only for non-empty pages; an empty page keeps the previous value.
                    hasMore = collectResult.getResult().isHasMore();
                } else if (page > 0) {
                    teacherAdapter.loadMoreEnd();
                } else {
                    //空态
                    teacherAdapter.setNewData(null);
                    // The empty view is attached under the parent of the refresh layout.
                    teacherAdapter.setEmptyView(R.layout.dynamic_empty_layout, (ViewGroup) swStoreTeacher.getParent());
                    View emptyView = teacherAdapter.getEmptyView();
                    ImageView iv_empty_bg = emptyView.findViewById(R.id.iv_empty_bg);
                    TextView tv_empty_hint = emptyView.findViewById(R.id.tv_empty_hint);
                    TextView tv_empty_btn = emptyView.findViewById(R.id.tv_empty_btn);
                    iv_empty_bg.setBackground(getResources().getDrawable(R.mipmap.ic_empty_content));
                    tv_empty_btn.setVisibility(View.GONE);
                    tv_empty_hint.setText("空空如也~");
                }
            }
        });
    }


    @Override
    public void onLoadMoreRequested() {
        // Advances before the hasMore check, so the page number also grows when nothing is
        // fetched; refresh resets it.
        currentPage++;
        // Posting runs the fetch on a later turn of the main thread's queue, after the adapter's
        // load-more callback returns.
        rvStoreTeacher.post(new Runnable() {
            @Override
            public void run() {
                if (hasMore) {
                    loadTeachers(currentPage);
                } else
                    teacherAdapter.loadMoreEnd();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Resetting to 0 makes the response replace teacherList instead of appending to it.
        currentPage = 0;
        loadTeachers(currentPage);
    }
}
