/*
 * Loads the signed-in user's blacklist page by page into a list view and removes users from it.
 * refreshData restarts at page 0 and loadData asks for the next page; both go through
 * loadBlacklist, whose handler replaces the list, appends to it or marks the view by page number.
 * A later page that fails at the network level is rolled back, so the next loadData asks for it
 * again. unsubscribe detaches the view, so handlers that may run later check it for null before
 * use.
 */
package com.fenmeren.wujike.app.account.login;

import com.loopj.android.http.TextHttpResponseHandler;
import com.google.gson.reflect.TypeToken;
import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.api.UserApi;
import com.fenmeren.wujike.api.client.ApiHttpClient;
import com.fenmeren.wujike.api.result.other.PageBean;
import com.fenmeren.wujike.api.result.token.Result;
import com.fenmeren.wujike.api.result.user.BloclkListUser;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.common.utils.code.NetworkUtils;
import com.fenmeren.wujike.common.utils.code.ToastUtils;

import cz.msebera.android.httpclient.Header;

public class BlacklistPresenterImpl implements BlacklistContract.BlacklistPresenter {
    /**
     * Zero-based page index sent with each request; at 0 the view's list is replaced rather than
     * appended to.
     */
    private int page;
    private BlacklistContract.BlacklistView view;

    /**
     * Registers itself as the view's presenter at once, so the view can call refreshData or
     * loadData right after construction.
     */
    public BlacklistPresenterImpl(BlacklistContract.BlacklistView view) {
        this.view = view;
        this.view.setPresenter(this);
        this.view.hideLoading();
    }

    @Override
    public void refreshData() {
        this.page = 0;
        if (NetworkUtils.isConnected()) {
            loadBlacklist();
        } else {
            this.view.showEmptyView();
            this.view.showLoadMoreState(1);
        }
    }

    @Override
    public void loadData() {
        if (NetworkUtils.isConnected()) {
            // The page is advanced before the request; if the request fails, the handler's
            // onFinish steps it back.
            this.page++;
            loadBlacklist();
            return;
        }
        this.view.showLoadMoreState(1);
    }

    @Override
    public void subscribe() {
        // Unlike refreshData, this does not reset page, so it fetches whatever page is current,
        // which is 0 on first use.
        if (NetworkUtils.isConnected()) {
            loadBlacklist();
        } else {
            this.view.showLoading();
        }
    }

    @Override
    public void unsubscribe() {
        // Cancels every pending request on the shared client, not only this presenter's, and then
        // drops the view.
        ApiHttpClient.getHttpClient().cancelAllRequests(true);
        this.view = null;
    }

    private void loadBlacklist() {
        UserApi.loadBlacklist(AccountHelper.getUserId(), this.page, new TextHttpResponseHandler() {
            // Set only when a page after the first fails at the network level; it is read in
            // onFinish, which the handler calls after onFailure.
            private boolean loadMoreFailed;

            @Override
            public void onFinish() {
                super.onFinish();
                if (BlacklistPresenterImpl.this.page == 0 && BlacklistPresenterImpl.this.view != null) {
                    BlacklistPresenterImpl.this.view.showEmptyView();
                }
                // Example: loadData raises page from 1 to 2, the request fails, and page goes back
                // to 1, so the next loadData asks for page 2 again.
                if (loadMoreFailed) {
                    BlacklistPresenterImpl.this.page--;
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtils.normal(R.string.vsui_config_internet_service_error_tip).show();
                // A failed first page only shows the toast and leaves the view's list state as it
                // was.
                if (BlacklistPresenterImpl.this.page > 0) {
                    loadMoreFailed = true;
                    if (BlacklistPresenterImpl.this.view != null) {
                        BlacklistPresenterImpl.this.view.showLoadMoreState(1);
                    }
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    // The body is parsed as a Result wrapping a PageBean of blocked users; a parse
                    // error falls to the catch and leaves the view untouched.
                    Result result = (Result)AppOperator.getGson().fromJson(responseString, new TypeToken<Result<PageBean<BloclkListUser>>>(){}.getType());
                    if (!result.isSuccess()) {
                        ToastUtils.normal(result.getMsg()).show();
                        // The server refused the request: the first page shows the empty tip, and
                        // later pages show load-more state 1.
                        if (BlacklistPresenterImpl.this.page == 0) {
                            BlacklistPresenterImpl.this.view.showTip(R.mipmap.ic_empty_message, R.string.empty_no_data);
                        } else {
                            BlacklistPresenterImpl.this.view.showLoadMoreState(1);
                        }
                    } else {
                        if (BlacklistPresenterImpl.this.page == 0) {
                            if (((PageBean)result.getResult()).getItems().isEmpty()) {
                                BlacklistPresenterImpl.this.view.showTip(R.mipmap.ic_empty_message, R.string.empty_no_data);
                            } else {
                                BlacklistPresenterImpl.this.view.showNewItems(((PageBean)result.getResult()).getItems());
                            }
                        } else {
                            BlacklistPresenterImpl.this.view.appendItems(((PageBean)result.getResult()).getItems());
                        }
                        // getHasMore picks state 2 when more pages exist and state 0 when this was
                        // the last page.
                        if (((PageBean)result.getResult()).getHasMore()) {
                            BlacklistPresenterImpl.this.view.showLoadMoreState(2);
                        } else {
                            BlacklistPresenterImpl.this.view.showLoadMoreState(0);
                        }
                    }
                    return;
                }
                catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
        });
    }

    @Override
    public void removeBlacklist(int userId, final int position) {
        UserApi.removeBlacklist(AccountHelper.getUserId(), userId, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtils.normal(R.string.vsui_config_internet_service_error_tip).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = (Result)AppOperator.getGson().fromJson(responseString, new TypeToken<Result<Object>>(){}.getType());
                    if (result.isSuccess()) {
                        // Removing the row at the given position updates the list in place,
                        // without reloading any page.
                        BlacklistPresenterImpl.this.view.removeItem(position);
                    }
                    return;
                }
                catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
        });
    }
}
