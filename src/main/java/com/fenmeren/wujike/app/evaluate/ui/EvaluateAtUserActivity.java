/*
 * Shows a paged list of the signed-in user's follow relations and returns the tapped entry to the
 * activity that opened it. The list is filled through loadData, called once by initData and again
 * by the adapter's load-more callback. Both paths share the pageIndex field. pageIndex advances
 * only when a response reports more data. A tap finishes the screen with RESULT_OK and the chosen
 * bean under the extra key "AT_USER_BEAN".
 */
package com.fenmeren.wujike.app.evaluate.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.api.UserApi;
import com.fenmeren.wujike.api.result.other.CountPageBean;
import com.fenmeren.wujike.api.result.other.UserFollowBean;
import com.fenmeren.wujike.api.result.token.Result;
import com.fenmeren.wujike.api.result.user.User;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.account.adapter.UserFollowAdapter;
import com.fenmeren.wujike.common.base.toolbar.BaseToolbarActivity;
import com.fenmeren.wujike.common.utils.code.NetworkUtils;
import com.fenmeren.wujike.common.utils.code.ToastUtils;
import com.fenmeren.wujike.common.view.decoration.HorizontalDividerItemDecoration;

import cz.msebera.android.httpclient.Header;

import java.io.Serializable;
import java.util.List;

/**
 * Works as a picker: it is opened with startActivityForResult and closes as soon as one entry is
 * chosen.
 */
public class EvaluateAtUserActivity extends BaseToolbarActivity {

    @BindView(R.id.tv_focus_user)
    TextView tvFocusUser;
    @BindView(R.id.rv_focus_user_list)
    RecyclerView rvFocusUserList;

    /**
     * 分页索引
     */
    private int pageIndex;

    /**
     * Read from AccountHelper in initData before the first request, so loadData always sends the
     * current account's id.
     */
    private int userId;

    private List<UserFollowBean> userList;
    private UserFollowAdapter userFollowAdapter;

    /**
     * Never changed here, so every request asks for the list that matches false. The empty-state
     * text and the cached count that get updated both follow this flag.
     */
    private boolean isFollowMode = false;

    public static void start(Activity activity){
        Intent intent = new Intent();
        intent.setClass(activity,EvaluateAtUserActivity.class);
        // The caller receives the result in its onActivityResult under request code 3233, so it
        // must match on that same code.
        activity.startActivityForResult(intent,3233);
    }

    @Override
    protected int getTitleRes() {
        return R.string.user_evaluate_at_friend;
    }

    @Override
    protected int getToolbarTitleRes() {
        return R.string.iconfont_back; //返回图标
    }

    @Override
    protected int getToolbarContentLayoutId() {
        return R.layout.activity_evaluate_at_user_layout;
    }

    @Override
    protected void initData() {
        super.initData();
        userId = AccountHelper.getUserId();
        //设置关注用户列表
        rvFocusUserList.setLayoutManager(new LinearLayoutManager(this));
        rvFocusUserList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .build());
        // The adapter starts with no data, and the empty view is attached only after page 0 comes
        // back empty.
        rvFocusUserList.setAdapter(userFollowAdapter = new UserFollowAdapter(null, isFollowMode));
        // Passing the RecyclerView lets the adapter trigger this callback when the list scrolls to
        // its end. Offline, no request is made and the footer keeps its current state.
        userFollowAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                //加载更多
                if (NetworkUtils.isConnected())
                    loadData(pageIndex);
                else
                    ToastUtils.normal(R.string.tip_network_error).show();
            }
        }, rvFocusUserList);
        userFollowAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // The cast requires the adapter's items to implement Serializable; otherwise
                // building the result throws before setResult runs.
                intent.putExtra("AT_USER_BEAN", (Serializable) adapter.getItem(position));
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        // Adds a second decoration on top of the default divider: a transparent 15dp gap that also
        // appears before the first row and after the last one.
        rvFocusUserList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .size(R.dimen.space_15)
                .color(Color.TRANSPARENT)
                .showFirstDivider()
                .showLastDivider()
                .build());
        // The first request uses pageIndex 0, the field default, after userId is read.
        loadData(pageIndex);
    }

    /**
     * 加载用户关注列表
     * @param page
     */
    private void loadData(int page) {
        // The handler reports back asynchronously, so page is captured here while pageIndex may
        // already have moved on when the response arrives.
        UserApi.loadFollowOrFanslist(userId, page, isFollowMode, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // On a network or HTTP failure the list is left unchanged and the footer switches
                // to its retry state.
                ToastUtils.normal("服务器出错，请重试").show();
                userFollowAdapter.loadMoreFail();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result<CountPageBean<UserFollowBean>> result = AppOperator.getGson().fromJson(responseString,
                            new TypeToken<Result<CountPageBean<UserFollowBean>>>() {
                            }.getType());
                    userFollowAdapter.setEnableLoadMore(true);
                    // Page 0 replaces the list and refreshes the cached user counts. Any later
                    // page is appended.
                    userList = result.getResult().getItems();
                    if (page == 0) {
                        if (userList == null || userList.size() == 0) {
                            userFollowAdapter.setNewData(null);
                            userFollowAdapter.setEmptyView(R.layout.view_list_center_empty,
                                    (ViewGroup) rvFocusUserList.getParent());
                            ((TextView)userFollowAdapter.getEmptyView()
                                    .findViewById(R.id.tv_error_tip))
                                    .setText(isFollowMode ? "您还没有关注任何人" : "还没有任何人关注您");
                        } else {
                            userFollowAdapter.setNewData(userList);
                        }
                        //更新用户缓存
                        User user = AccountHelper.getUser();
                        if(isFollowMode) {
                            // The total count from the response overwrites the cached count for
                            // the listed relation, so other screens reading AccountHelper see the
                            // new value.
                            user.setAttentionCount(result.getResult().getCount());
                        } else {
                            user.setFanCount(result.getResult().getCount());
                        }
                        AccountHelper.updateUserCache(user);
                    } else {
                        userFollowAdapter.addData(userList);
                    }
                    if (!result.getResult().isHasMore()) {
                        // If no page has reported more data, loadMoreEnd(true) hides the end
                        // footer, so a single short page shows no end marker.
                        if (pageIndex == 0) {
                            userFollowAdapter.loadMoreEnd(true);
                        } else {
                            userFollowAdapter.loadMoreEnd();
                        }
                    } else {
                        // Example: page 0 returns hasMore true, so pageIndex becomes 1 and the
                        // next load-more request calls loadData(1).
                        pageIndex++;
                        userFollowAdapter.loadMoreComplete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse errors and missing result objects end up here, before pageIndex
                    // changes, so a retry asks for the same page.
                    userFollowAdapter.loadMoreFail();
                }
            }
        });
    }
}
