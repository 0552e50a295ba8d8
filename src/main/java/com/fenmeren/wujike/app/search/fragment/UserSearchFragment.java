/*
 * Shows the paged user results for one search key in a list and lets the user follow or unfollow
 * each result. loadData shows a loading view and fetches page 0. Each successful response either
 * replaces the list (page 0) or appends to it. The page field advances only when the server
 * reports more results, and the adapter's load-more callback requests whatever page the field
 * holds. Follow buttons send the user to login when nobody is signed in, and otherwise call the
 * follow or unfollow API and update the row's follow flag on success. Tapping a row opens that
 * user's page.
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
import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.api.CommonApi;
import com.fenmeren.wujike.api.UserApi;
import com.fenmeren.wujike.api.result.other.PageBean;
import com.fenmeren.wujike.api.result.token.Result;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.account.activity.LoginActivity;
import com.fenmeren.wujike.app.account.activity.UserPageActivity;
import com.fenmeren.wujike.app.bean.search.SearchUserResult;
import com.fenmeren.wujike.app.search.adapter.UserSearchAdapter;
import com.fenmeren.wujike.common.view.CustomLoadMoreView;
import com.fenmeren.wujike.common.base.BaseFragment;
import com.fenmeren.wujike.common.utils.code.NetworkUtils;
import com.fenmeren.wujike.common.utils.code.ToastUtils;
import com.fenmeren.wujike.common.view.decoration.HorizontalDividerItemDecoration;

import cz.msebera.android.httpclient.Header;

public class UserSearchFragment extends BaseFragment {

    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;
    /**
     * Next page to request; it starts at 0 and rises by one only after a successful response that
     * reports more results.
     */
    private int page;
    private String searchKey;
    /**
     * Passed unchanged to the search API; the tab pager supplies 0 for this page.
     */
    private int tabType;
    private UserSearchAdapter adapter;

    @Override
    protected void initArguments(Bundle bundle) {
        this.searchKey = bundle.getString("search_key");
        this.tabType = bundle.getInt("tab_type");
        super.initArguments(bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recycler;
    }

    @Override
    protected void initViews() {
        super.initViews();
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager
                .VERTICAL, false));
        // The adapter starts with no data; the first page fills it through setNewData.
        mRecyclerView.setAdapter(adapter = new UserSearchAdapter(null));
        adapter.setEnableLoadMore(true);
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                .color(context.getResources().getColor(R.color.vsui_config_color_transparent))
                .size(R.dimen.space_15)
                .build());
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Without a connection no request is made and only a toast is shown.
                if (NetworkUtils.isConnected()) {
                    searchUsers(searchKey, page);
                } else {
                    ToastUtils.normal(R.string.tip_network_error).show();
                }
            }
        }, mRecyclerView);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.btn_follow) {
                    if (!AccountHelper.isLogin()) {
                        LoginActivity.start(context);
                        return;
                    }

                    // The listener's own adapter parameter shadows the field, so the field is
                    // named explicitly; a null item is skipped.
                    SearchUserResult user = UserSearchFragment.this.adapter.getItem(position);
                    if (user != null) {
                        // The current follow flag picks the call: followed users are unfollowed
                        // and all others are followed.
                        if (user.getIsFollow()) {
                            unfollowUser(user, position);
                        } else {
                            followUser(user, position);
                        }
                    }
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SearchUserResult user = UserSearchFragment.this.adapter.getItem(position);
                if (user != null) {
                    UserPageActivity.start(context, user.getId(), 0);
                }
            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
        if (NetworkUtils.isConnected()) {
            // The loading layout acts as the empty view until the first response replaces it with
            // data or with the empty layout.
            adapter.setEmptyView(R.layout.view_list_loading, (ViewGroup) mRecyclerView.getParent());
            searchUsers(searchKey, page);
        } else {
            ToastUtils.normal(R.string.tip_network_error).show();
        }
    }

    private void searchUsers(String key, final int page) {
        // Signed-out users are sent as id -1.
        CommonApi.loadSearchResult(key, AccountHelper.isLogin() ? AccountHelper.getUserId() : -1, tabType, page, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String response) {
                try {
                    Result<PageBean<SearchUserResult>> result = AppOperator.getGson().fromJson(response, new com.google.gson.reflect.TypeToken<Result<PageBean<SearchUserResult>>>() {
                    }.getType());
                    if (result.isSuccess()) {
                        // The local page parameter, not the field, decides between replacing and
                        // appending, so a response for page 0 always resets the list.
                        if (page == 0) {
                            adapter.setNewData(result.getResult().getItems());
                            if (result.getResult().getItems().isEmpty()) {
                                // With no results, the loading layout is swapped for the empty
                                // layout, and its tip text and image are set here.
                                adapter.setEmptyView(R.layout.view_list_empty, (ViewGroup) mRecyclerView.getParent());
                                View emptyView = adapter.getEmptyView();
                                TextView tipTextView = emptyView.findViewById(R.id.tv_tip);
                                ImageView tipImageView = emptyView.findViewById(R.id.iv_tip);
                                tipTextView.setText(R.string.empty_no_data);
                                tipImageView.setImageResource(R.mipmap.ic_empty_message);
                            }
                        } else {
                            adapter.addData(result.getResult().getItems());
                        }

                        // Example: page 0 returns items with hasMore true, so the field becomes 1
                        // and the next load-more asks for page 1. When a page reports no more,
                        // loadMoreEnd(true) ends paging.
                        if (result.getResult().getHasMore()) {
                            UserSearchFragment.this.page++;
                            adapter.loadMoreComplete();
                        } else {
                            adapter.loadMoreEnd(true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // Network failure shows a toast and the failed load-more footer.
                ToastUtils.normal(R.string.vsui_config_internet_service_error_tip).show();
                // The footer switches to its failed state; the page field is unchanged, so a retry
                // asks for the same page.
                adapter.loadMoreFail();
            }
        });
    }

    private void followUser(final SearchUserResult user, final int position) {
        // Needs a signed-in user, which the click handler checks before calling this.
        UserApi.addAttention(user.getId(), AccountHelper.getUserId(), new TextHttpResponseHandler() {

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                ToastUtils.normal(R.string.vsui_config_internet_service_error_tip).show();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String response) {
                try {
                    Result<Object> result = AppOperator.getGson().fromJson(response, new com.google.gson.reflect.TypeToken<Result<Object>>() {
                    }.getType());
                    if (result.isSuccess()) {
                        user.setIsFollow(true);
                        // After the flag changes, the row at the clicked position is rebound with
                        // a non-null payload.
                        adapter.notifyItemChanged(position, true);
                    } else if (result.getCode() == 3000 || result.getCode() == 3001 || result.getCode() == 3002 || result.getCode() == 3003) {
                        ToastUtils.normal(result.getMsg()).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void unfollowUser(final SearchUserResult user, final int position) {
        UserApi.cancelAttention(user.getId(), AccountHelper.getUserId(), new TextHttpResponseHandler() {

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                ToastUtils.normal(R.string.vsui_config_internet_service_error_tip).show();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String response) {
                try {
                    Result<Object> result = AppOperator.getGson().fromJson(response, new com.google.gson.reflect.TypeToken<Result<Object>>() {
                    }.getType());
                    if (result.isSuccess()) {
                        user.setIsFollow(false);
                        adapter.notifyItemChanged(position, true);
                    } else if (result.getCode() == 3000 || result.getCode() == 3001 || result.getCode() == 3002) {
                        ToastUtils.normal(result.getMsg()).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
