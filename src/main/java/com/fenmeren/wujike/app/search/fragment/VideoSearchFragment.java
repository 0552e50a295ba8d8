/*
 * Shows video search results page by page in a RecyclerView and opens a video's detail screen when
 * a row is tapped. The search key and tab type come from the fragment arguments. loadData fetches
 * the first page, and the adapter's load-more callback fetches each later page; both go through
 * requestSearchResult. The page field is the only cursor: it starts at 0, rises by one after each
 * successful response that reports more items, and otherwise stays put, so a failed request is
 * asked for again. Page 0 replaces the list, and later pages append to it.
 */
package com.fenmeren.wujike.app.search.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.api.CommonApi;
import com.fenmeren.wujike.api.result.other.PageBean;
import com.fenmeren.wujike.api.result.token.Result;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.bean.search.SearchVideoResult;
import com.fenmeren.wujike.app.search.adapter.VideoSearchAdapter;
import com.fenmeren.wujike.app.video.ui.activity.VideoDetailActivity;
import com.fenmeren.wujike.common.view.CustomLoadMoreView;
import com.fenmeren.wujike.common.base.BaseFragment;
import com.fenmeren.wujike.common.utils.code.NetworkUtils;
import com.fenmeren.wujike.common.utils.code.ToastUtils;

import cz.msebera.android.httpclient.Header;

public class VideoSearchFragment extends BaseFragment {
    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;

    private VideoSearchAdapter adapter;
    /**
     * The next page to request. It defaults to 0, so the first request fetches page 0 and replaces
     * the list.
     */
    private int page;
    private String searchKey;
    private int tabType;

    @Override
    protected void initArguments(Bundle arguments) {
        // Per Bundle's defaults, a missing "search_key" gives null and a missing "tab_type" gives
        // 0.
        searchKey = arguments.getString("search_key");
        tabType = arguments.getInt("tab_type");
        super.initArguments(arguments);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recycler;
    }

    @Override
    protected void initViews() {
        super.initViews();
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Starts with no data; rows arrive only from requestSearchResult's success callback.
        adapter = new VideoSearchAdapter(null);
        mRecyclerView.setAdapter(adapter);
        adapter.setEnableLoadMore(true);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (NetworkUtils.isConnected()) {
                    // Asks for the current page field, which the last successful response has
                    // already advanced; after page 0 reported more items, for example, this asks
                    // for page 1.
                    requestSearchResult(searchKey, page);
                } else {
                    ToastUtils.normal(R.string.tip_network_error).show();
                }
            }
        }, mRecyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Uses the field rather than the raw-typed callback parameter, so getItem returns
                // a typed item that has getId.
                VideoDetailActivity.start(context, VideoSearchFragment.this.adapter.getItem(position).getId());
            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
        if (NetworkUtils.isConnected()) {
            // The loading layout stands in the RecyclerView's parent while the adapter has no
            // rows; an empty page 0 later swaps it for the empty layout.
            adapter.setEmptyView(R.layout.view_list_loading, (ViewGroup) mRecyclerView.getParent());
            requestSearchResult(searchKey, page);
        } else {
            ToastUtils.normal(R.string.tip_network_error).show();
        }
    }

    /**
     * The page parameter is the page this request asked for, captured by the callback; the field
     * of the same name is the one advanced afterwards.
     */
    private void requestSearchResult(String searchKey, final int page) {
        // A logged-out user is sent with user id -1.
        CommonApi.loadSearchResult(searchKey, AccountHelper.isLogin() ? AccountHelper.getUserId() : -1,
                tabType, page, new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        try {
                            Result<PageBean<SearchVideoResult>> result = AppOperator.getGson()
                                    .fromJson(responseString,
                                            new TypeToken<Result<PageBean<SearchVideoResult>>>() {
                                            }.getType());
                            // A response that parses but is not a success leaves the list, the
                            // page and the load-more calls untouched.
                            if (result.isSuccess()) {
                                if (page == 0) {
                                    adapter.setNewData(result.getResult().getItems());
                                    // Only page 0 can show the empty layout; its tip text and icon
                                    // are set after setEmptyView has inflated it.
                                    if (result.getResult().getItems().isEmpty()) {
                                        adapter.setEmptyView(R.layout.view_list_empty, (ViewGroup) mRecyclerView.getParent());
                                        View emptyView = adapter.getEmptyView();
                                        TextView tvTip = (TextView) emptyView.findViewById(R.id.tv_tip);
                                        ImageView ivTip = (ImageView) emptyView.findViewById(R.id.iv_tip);
                                        tvTip.setText(R.string.empty_no_data);
                                        ivTip.setImageResource(R.mipmap.ic_empty_message);
                                    }
                                } else {
                                    adapter.addData(result.getResult().getItems());
                                }
                                // Worked case: page 0 with more items moves page to 1 and keeps
                                // load-more open; if page 1 then reports no more, page stays 1 and
                                // loadMoreEnd(true) ends load-more.
                                if (result.getResult().getHasMore()) {
                                    VideoSearchFragment.this.page++;
                                    adapter.loadMoreComplete();
                                } else {
                                    adapter.loadMoreEnd(true);
                                }
                            }
                        } catch (Exception e) {
                            // A malformed body or a missing result lands here and is only printed,
                            // leaving page unchanged.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String
                            responseString, Throwable throwable) {
                        // A toast and the failed footer; page is unchanged, so the next load-more
                        // retries the same page.
                        ToastUtils.normal(R.string.vsui_config_internet_service_error_tip).show();
                        adapter.loadMoreFail();
                    }
                });
    }
}
