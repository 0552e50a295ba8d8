/*
 * Pages a user's follow list or fan list from the server into a view, and lets the view follow or
 * unfollow a listed user. refreshData, loadData and subscribe all fetch through loadFollowList.
 * Its async callback reads the shared page counter to decide whether to replace the list or append
 * to it, and it sets the view's load-more state. The page counter and the view reference are
 * shared by every callback. unsubscribe clears the view, so callbacks that finish later must cope
 * with a null view.
 */
package com.fenmeren.wujike.app.account.login;

import com.loopj.android.http.TextHttpResponseHandler;
import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.api.UserApi;
import com.fenmeren.wujike.api.client.ApiHttpClient;
import com.fenmeren.wujike.api.result.other.MessagePageBean;
import com.fenmeren.wujike.api.result.other.UserFollowBean;
import com.fenmeren.wujike.api.result.token.Result;
import com.fenmeren.wujike.api.result.user.User;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.common.utils.code.NetworkUtils;
import com.fenmeren.wujike.common.utils.code.ToastUtils;

import cz.msebera.android.httpclient.Header;

public class FollowListPresenter implements FollowContract.FollowPresenter {
    /**
     * Id of the user whose list is shown; it is compared with the logged-in user's id to decide
     * whether to update the cached counts.
     */
    private final int userId;
    /**
     * True loads the people this user follows and updates the attention count. False loads this
     * user's fans, updates the fan count and passes lastTime to setFollowTarget.
     */
    private final boolean followList;
    /**
     * Zero-based page number sent to the server. Zero means a fresh list: items replace the
     * current ones and an empty result shows a tip. Higher pages append.
     */
    private int page;
    private FollowContract.FollowView view;

    public FollowListPresenter(FollowContract.FollowView view, int userId, boolean followList) {
        this.userId = userId;
        this.view = view;
        this.followList = followList;
        // The presenter registers itself with the view before any request is made, so the view can
        // call back into it at once.
        this.view.setPresenter(this);
        this.view.hideLoading();
    }

    @Override
    public void refreshData() {
        // Reset before the connectivity check, so the next loadData asks for page 1 even while
        // offline.
        page = 0;
        if (NetworkUtils.isConnected()) {
            loadFollowList();
        } else {
            view.showEmptyView();
            // Offline: the list is emptied and the load-more footer goes to state 1, the same
            // state used after failures.
            view.showLoadMoreState(1);
        }
    }

    @Override
    public void loadData() {
        if (NetworkUtils.isConnected()) {
            // Incremented before the request. onFailure rolls it back, so a failed page is asked
            // for again on retry; for example, if page 2 fails, page returns to 1 and the next
            // loadData asks for 2 again.
            page++;
            loadFollowList();
        } else {
            view.showLoadMoreState(1);
        }
    }

    @Override
    public void subscribe() {
        // Fetches the current page without resetting or advancing it.
        if (NetworkUtils.isConnected()) {
            loadFollowList();
        } else {
            view.showLoading();
        }
    }

    @Override
    public void unsubscribe() {
        // Cancels every request on the client that ApiHttpClient.getHttpClient() returns, not only
        // this presenter's requests, and interrupts them if they are running.
        ApiHttpClient.getHttpClient().cancelAllRequests(true);
        view = null;
    }

    /**
     * 获取用户关注的人或者关注该用户的人
     */
    private void loadFollowList() {
        UserApi.loadFollowOrFanslist(userId, page, followList, new TextHttpResponseHandler() {
            // Runs when the request ends, whether it succeeded or failed. Only the first page
            // reaches showEmptyView, and the null check covers a view already released by
            // unsubscribe.
            @Override
            public void onFinish() {
                super.onFinish();
                if (page == 0 && view != null) {
                    view.showEmptyView();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtils.normal(R.string.vsui_config_internet_service_error_tip).show();
                // The first page is never decremented, so page cannot go below zero.
                if (page > 0) {
                    page--;
                    if (view != null) {
                        view.showLoadMoreState(1);
                    }
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    // The anonymous TypeToken subclass keeps the nested generic type, so Gson
                    // builds typed UserFollowBean items instead of plain maps.
                    Result<MessagePageBean<UserFollowBean>> result = AppOperator.getGson().fromJson(responseString, new com.google.gson.reflect.TypeToken<Result<MessagePageBean<UserFollowBean>>>() {
                    }.getType());
                    if (!result.isSuccess()) {
                        // The server said the request failed: its message is shown, and then
                        // either the empty tip for a first page or load-more state 1.
                        ToastUtils.normal(result.getMsg()).show();
                        if (page == 0) {
                            view.showTip(R.mipmap.ic_empty_follow, followList ? R.string.vsui_title_follow_empty_tip : R.string.vsui_title_fans_empty_tip);
                        } else {
                            view.showLoadMoreState(1);
                        }
                    } else {
                        if (page == 0) {
                            // An empty first page shows the tip chosen by followList instead of an
                            // empty list.
                            if (result.getResult().getItems().isEmpty()) {
                                view.showTip(R.mipmap.ic_empty_follow, followList ? R.string.vsui_title_follow_empty_tip : R.string.vsui_title_fans_empty_tip);
                            } else {
                                if (!followList) {
                                    view.setFollowTarget(result.getResult().getLastTime());
                                }
                                view.showNewItems(result.getResult().getItems());
                            }
                            // The server's total count overwrites the cached user's follow or fan
                            // count, only on the first page and only for the logged-in user's list.
                            if (userId == AccountHelper.getUserId()) {
                                User user = AccountHelper.getUser();
                                if (followList) {
                                    user.setAttentionCount(result.getResult().getCount());
                                } else {
                                    user.setFanCount(result.getResult().getCount());
                                }
                                AccountHelper.updateUserCache(user);
                            }
                        } else {
                            view.appendItems(result.getResult().getItems());
                        }
                        // The footer state comes from the server's more flag: 2 when more pages
                        // exist, 0 when the list is complete. This holds for first and later pages
                        // alike.
                        if (result.getResult().isMore()) {
                            view.showLoadMoreState(2);
                        } else {
                            view.showLoadMoreState(0);
                        }
                    }
                } catch (Exception e) {
                    // A parse failure or any other exception is only printed, so the view keeps
                    // whatever it showed before.
                    e.printStackTrace();

                }
            }
        });
    }

    @Override
    public void follow(int targetId, final int position) {
        UserApi.addAttention(targetId, AccountHelper.getUserId(), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtils.normal(R.string.vsui_config_internet_service_error_tip).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result<Object> result = AppOperator.getGson().fromJson(responseString, new com.google.gson.reflect.TypeToken<Result<Object>>() {
                    }.getType());
                    if (result.isSuccess()) {
                        view.setFollowStatus(position);
                    } else {
                        int code = result.getCode();
                        // Only these three result codes show the server's message; any other
                        // failure code is dropped without feedback.
                        if (code == 3000 || code == 3001 || code == 3002) {
                            ToastUtils.normal(result.getMsg()).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void unfollow(int targetId, final int position) {
        UserApi.cancelAttention(targetId, AccountHelper.getUserId(), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtils.normal(R.string.vsui_config_internet_service_error_tip).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result<Object> result = AppOperator.getGson().fromJson(responseString, new com.google.gson.reflect.TypeToken<Result<Object>>() {
                    }.getType());
                    if (result.isSuccess()) {
                        view.setUnfollowStatus(position);
                    } else {
                        int code = result.getCode();
                        if (code == 3000 || code == 3001 || code == 3002) {
                            ToastUtils.normal(result.getMsg()).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
