/*
 * Loads one user's dance lists of a fixed list type into a paged list view and can delete lists by
 * id. refreshData resets page to 0, loadData advances it, and subscribe loads without changing it.
 * All three load only when the device is connected. The page counter decides whether an empty or
 * failed reply shows the empty tip or ends load-more. unsubscribe cancels pending requests and
 * nulls the view.
 */
package com.fenmeren.wujike.app.dance.contract;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.api.UserApi;
import com.fenmeren.wujike.api.client.ApiHttpClient;
import com.fenmeren.wujike.api.result.token.Result;
import com.fenmeren.wujike.api.result.user.UserDanceListInfo;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.common.utils.code.NetworkUtils;
import com.fenmeren.wujike.common.utils.code.ToastUtils;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.List;

public class UserDanceListPresenterImpl implements UserDanceListContract.UserDanceListPresenter {

    /**
     * Current page index, 0 on the first page; the response handling branches on it.
     */
    private int page;

    private UserDanceListContract.UserDanceListView view;
    private int listType;

    public UserDanceListPresenterImpl(UserDanceListContract.UserDanceListView view, int listType) {
        this.view = view;
        this.listType = listType;
        this.view.setPresenter(this);
        this.view.hideLoading();
    }

    @Override
    public void refreshData() {
        page = 0;
        if (NetworkUtils.isConnected()) {
            loadUserDanceList();
        } else {
            view.showEmptyView();
            // An offline refresh shows the empty view and sets load-more state 1, the same state
            // used when a later page fails on the server.
            view.showLoadMoreState(1);
        }
    }

    @Override
    public void loadData() {
        if (NetworkUtils.isConnected()) {
            // The page is advanced only when a request will actually go out, so an offline attempt
            // does not skip a page.
            page++;
            loadUserDanceList();
        } else {
            view.showLoadMoreState(1);
        }
    }

    @Override
    public void subscribe() {
        // Unlike refreshData, page is not reset here, so it keeps whatever value earlier loads
        // left.
        if (NetworkUtils.isConnected()) {
            loadUserDanceList();
        } else {
            view.showEmptyView();
        }
    }

    @Override
    public void unsubscribe() {
        ApiHttpClient.getHttpClient().cancelAllRequests(true);
        view = null;
    }

    private void loadUserDanceList() {
        // Requests use the logged-in user's id from AccountHelper and this presenter's listType.
        UserApi.loadUserDanceList(AccountHelper.getUserId(), listType, new TextHttpResponseHandler() {

            @Override
            public void onFinish() {
                super.onFinish();
                if (page == 0 && view != null) {
                    view.showEmptyView();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                // A failure only toasts a generic error and leaves page and view state unchanged.
                ToastUtils.normal(R.string.vsui_config_internet_service_error_tip).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                try {
                    Type type = new TypeToken<Result<List<UserDanceListInfo>>>() {
                    }.getType();
                    Result<List<UserDanceListInfo>> result = AppOperator.getGson().fromJson(responseString, type);

                    // An unsuccessful reply toasts the server message, then shows the empty tip on
                    // page 0 or sets load-more state 1 on later pages.
                    if (!result.isSuccess()) {
                        ToastUtils.normal(result.getMsg()).show();
                        if (page == 0) {
                            view.showTip(R.mipmap.ic_empty_content,R.string.empty_no_data);
                        } else {
                            view.showLoadMoreState(1);
                        }
                    } else {
                        // An empty list shows the empty tip on the first page and ends load-more
                        // on later pages. A null list throws here and is only logged by the catch.
                        if (result.getResult().isEmpty()) {
                            if (page == 0) {
                                view.showTip(R.mipmap.ic_empty_content,R.string.empty_no_data);
                            } else {
                                view.showLoadMoreState(0);
                            }
                        } else {

                            view.showNewItems(result.getResult());
                            view.showLoadMoreState(0);
                        }
                    }

                } catch (Exception e) {
                    // Any exception here, including one from a view nulled by unsubscribe, is only
                    // logged.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void deleteDanceList(String ids) {
        // ids is sent as given, and a failed request toasts a generic error.
        UserApi.deleteDanceList(ids, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtils.normal(R.string.vsui_config_internet_service_error_tip).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Type type = new TypeToken<Result<Object>>() {
                }.getType();
                Result<Object> result = AppOperator.getGson().fromJson(responseString, type);

                if (result.isSuccess()) {
                }
            }
        });
    }
}
