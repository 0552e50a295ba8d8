/*
 * Shows a paged list of activities with pull-to-refresh and load-more. A refresh sets page to 0
 * and requests it. Reaching the list's end raises page by one and, if the last response said there
 * were more items, requests that page. Each response is parsed with Gson into a
 * Result<PageBean<ActivitiesBean>>. Page 0 replaces activitiesList and later pages are appended to
 * it. page and hasMore are shared between the callbacks and the refresh and load-more handlers, so
 * a response whose page no longer matches is ignored. A tapped item opens WebActivity with its id,
 * title and href.
 */
package com.fenmeren.wujike.app.discover.ui.fragment;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.fenmeren.wujike.api.HttpResponse;
import com.fenmeren.wujike.api.RecommendApi;
import com.fenmeren.wujike.api.result.other.PageBean;
import com.fenmeren.wujike.api.result.recommend.ActivitiesBean;
import com.fenmeren.wujike.api.result.token.Result;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.discover.adapter.ActivitiesAdapter;
import com.fenmeren.wujike.common.view.CustomLoadMoreView;
import com.fenmeren.wujike.app.web.WebActivity;
import com.fenmeren.wujike.common.base.BaseFragment;
import com.fenmeren.wujike.common.utils.code.NetworkUtils;
import com.fenmeren.wujike.common.utils.code.ToastUtils;
import com.fenmeren.wujike.common.view.decoration.HorizontalDividerItemDecoration;
import com.fenmeren.wujike.view.VsRefreshLayout;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class ActivitiesFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, VsRefreshLayout.RefreshListener {

    @BindView(R.id.rv_activities)
    RecyclerView rvActivities;
    @BindView(R.id.swipe_activities)
    VsRefreshLayout swipeActivities;

    private ActivitiesAdapter adapter;
    /**
     * Item clicks read this list by position, so it must hold the same items in the same order as
     * the adapter's data.
     */
    private List<ActivitiesBean> activitiesList = new ArrayList<>();
    /**
     * Zero-based index of the newest page requested. It rises before each load-more request and
     * falls back when that request fails.
     */
    private int page;
    /**
     * Starts false, so a load-more raised before any page arrives only ends the footer. Only
     * non-empty pages update it.
     */
    private boolean hasMore;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_activities_layout;
    }

    @Override
    protected void initView() {
        super.initView();
        adapter = new ActivitiesAdapter(R.layout.item_acitivies_listview, null);
        adapter.openLoadAnimation();
        rvActivities.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Adds a transparent space_10 gap between items and also after the last one.
        rvActivities.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                .size(R.dimen.space_10).showLastDivider()
                .color(Color.TRANSPARENT)
                .build());
        rvActivities.setAdapter(adapter);
        swipeActivities.setVsRefreshLayoutListener(this);
        adapter.setOnLoadMoreListener(this, rvActivities);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes activitiesList, which relies on the invariant kept in
                // onSuccess that it matches the adapter data.
                WebActivity.startWithDetails(context,
                        4,
                        activitiesList.get(position).getId(),
                        activitiesList.get(position).getTitle(),
                        activitiesList.get(position).getHref());
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Starts the first load through the refresh layout instead of requesting a page directly.
        swipeActivities.onRefresh();
    }

    /**
     * pageIndex is captured as final so the callbacks can compare the page they were issued for
     * with the current page.
     */
    private void requestActivities(final int pageIndex) {
        RecommendApi.getActivitiesList(pageIndex, new HttpResponse() {
            @Override
            public void onFinish() {
                super.onFinish();
                // Only the request for the first page closes the refresh indicator; load-more
                // pages finish through the adapter's footer.
                if (pageIndex == 0) {
                    swipeActivities.finishRefresh();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                ToastUtils.normal(responseBody).show();
                // A failed load-more for the current page rolls page back so the next attempt
                // retries it. For example, if page 2 fails, page returns to 1, and the next
                // load-more raises it to 2 again. Failures of page 0 or of stale pages leave page
                // alone.
                if (pageIndex != 0 && pageIndex == page) {
                    page--;
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                swipeActivities.setRefreshing(false);
                // Drops stale load-more results. For example, if a refresh resets page to 0 while
                // page 3 is in flight, the page 3 response returns here. Page 0 responses are
                // always applied.
                if (pageIndex != 0 && pageIndex != page) {
                    return;
                }
                Result<PageBean<ActivitiesBean>> result = AppOperator.getGson()
                        .fromJson(responseBody,
                                new TypeToken<Result<PageBean<ActivitiesBean>>>() {
                                }.getType());
                if (result.getResult().getItems().size() > 0) {
                    adapter.setNewData(result.getResult().getItems());
                    // The first page's items list becomes activitiesList itself, and later pages
                    // append into that same list object.
                    if (pageIndex == 0) {
                        activitiesList = result.getResult().getItems();
                        adapter.setNewData(activitiesList);
                        // Turns load-more back on after onRefreshStarted turned it off.
                        adapter.setEnableLoadMore(true);
                    } else {
                        activitiesList.addAll(result.getResult().getItems());
                        adapter.setNewData(activitiesList);
                        adapter.loadMoreComplete();
                    }
                    hasMore = result.getResult().getHasMore();
                } else {
                    // An empty first page clears the list and shows the empty view with a tip text
                    // and image. An empty later page just ends load-more.
                    if (pageIndex == 0) {
                        adapter.setNewData(null);
                        adapter.setEmptyView(R.layout.view_list_empty, (ViewGroup) rvActivities.getParent());
                        View emptyView = adapter.getEmptyView();
                        TextView tvTip = (TextView) emptyView.findViewById(R.id.tv_tip);
                        ImageView ivTip = (ImageView) emptyView.findViewById(R.id.iv_tip);
                        tvTip.setText(R.string.empty_no_data);
                        ivTip.setImageResource(R.mipmap.ic_empty_content);
                    } else {
                        adapter.loadMoreEnd();
                    }
                }
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // page rises at once, but the request is posted to the RecyclerView's queue and runs after
        // the current callback returns.
        page++;
        rvActivities.post(new Runnable() {
            @Override
            public void run() {
                if (hasMore) {
                    requestActivities(page);
                } else {
                    adapter.loadMoreEnd();
                }
            }
        });
    }

    @Override
    public void onRefreshStarted() {
        // When offline, the refresh is stopped with a toast, and page and the list are left
        // unchanged.
        if (NetworkUtils.isConnected()) {
            // Load-more stays off while the first page reloads, so a footer request cannot run
            // against a page about to be reset.
            adapter.setEnableLoadMore(false);
            page = 0;
            requestActivities(page);
        } else {
            swipeActivities.finishRefresh();
            ToastUtils.normal(R.string.tip_network_error).show();
        }
    }
}
