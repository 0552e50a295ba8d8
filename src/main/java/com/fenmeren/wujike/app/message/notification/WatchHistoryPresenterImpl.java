/*
 * Loads the current user's watch history page by page and can clear it on the server. The paged
 * path mirrors the message presenters: refreshData resets the shared page counter, loadData raises
 * it, the failure callback lowers it again for later pages, and results become new items, appended
 * items, an empty tip or a footer state. clearHistory is independent of paging, uses a plain
 * TextHttpResponseHandler, and on success empties the list and shows the no-data tip.
 */
package com.fenmeren.wujike.app.message.notification;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.api.HttpResponse;
import com.fenmeren.wujike.api.UserApi;
import com.fenmeren.wujike.api.client.ApiHttpClient;
import com.fenmeren.wujike.api.result.other.LookHistoryBean;
import com.fenmeren.wujike.api.result.other.PageBean;
import com.fenmeren.wujike.api.result.token.Result;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.common.utils.code.NetworkUtils;
import com.fenmeren.wujike.common.utils.code.ToastUtils;

import cz.msebera.android.httpclient.Header;

import java.util.List;

public class WatchHistoryPresenterImpl implements WatchHistoryContract.WatchHistoryPresenter {

    /**
     * Zero-based page index shared between the request methods and the response callbacks.
     */
    private int page;
    private WatchHistoryContract.WatchHistoryView view;

    public WatchHistoryPresenterImpl(WatchHistoryContract.WatchHistoryView view) {
        this.view = view;
        this.view.setPresenter(this);
        this.view.hideLoading();
    }

    @Override
    public void refreshData() {
        // Back to the first page, so the response replaces the list rather than appending.
        this.page = 0;
        if (NetworkUtils.isConnected()) {
            loadVideoHistory();
        } else {
            view.showEmptyView();
            // Offline, the empty view is shown and the footer is set to state 1, matching the
            // failure paths below.
            view.showLoadMoreState(1);
        }
    }

    @Override
    public void loadData() {
        if (NetworkUtils.isConnected()) {
            // Incremented before the request; onFailure undoes it, e.g. a failed page 1 returns
            // the counter to 0 and the next loadData retries page 1.
            this.page++;
            loadVideoHistory();
        } else {
            view.showLoadMoreState(1);
        }
    }

    @Override
    public void subscribe() {
        // Reloads the page currently held in the counter without resetting it.
        if (NetworkUtils.isConnected()) {
            loadVideoHistory();
        } else {
            view.showLoading();
        }
    }

    @Override
    public void unsubscribe() {
        // Cancels every request on the shared client, then detaches the view so the guarded
        // callbacks skip it.
        ApiHttpClient.getHttpClient().cancelAllRequests(true);
        view = null;
    }

    private void loadVideoHistory() {
        UserApi.loadVideoHistory(AccountHelper.getUserId(), this.page, new HttpResponse() {
            @Override
            public void onFinish() {
                super.onFinish();
                // Checks the live page field when the request ends; for page 0 the empty view is
                // shown whatever the outcome.
                if (page == 0) if (view != null) view.showEmptyView();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtils.normal(R.string.vsui_config_internet_service_error_tip).show();
                // Only pages after the first are rolled back and flagged with footer state 1; a
                // failed first page gets only the toast.
                if (page > 0) {
                    page--;
                    if (view != null) view.showLoadMoreState(1);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // Malformed JSON or a missing result ends up in the catch below; on later pages
                // the footer is set to 1.
                try {
                    Result<PageBean<LookHistoryBean>> result = AppOperator.getGson().fromJson(responseString, new TypeToken<Result<PageBean<LookHistoryBean>>>() {
                    }.getType());
                    // A rejected request toasts the server message, then shows the generic no-data
                    // tip on the first page or footer state 1 on later ones.
                    if (!result.isSuccess()) {
                        ToastUtils.normal(result.getMsg()).show();
                        if (page == 0) {
                            view.showTip(R.mipmap.ic_empty_message, R.string.empty_no_data);
                        } else {
                            view.showLoadMoreState(1);
                        }
                    } else {
                        // A first page with items goes to showNewItems, an empty one to the
                        // no-data tip; no clearItems call precedes it here.
                        if (page == 0) {
                            List<LookHistoryBean> videoList = result.getResult().getItems();
                            if (videoList.isEmpty()) {
                                view.showTip(R.mipmap.ic_empty_message, R.string.empty_no_data);
                            } else {
                                view.showNewItems(result.getResult().getItems());
                            }
                        } else {
                            view.appendItems(result.getResult().getItems());
                        }

                        // 判断是否更多数据
                        if (result.getResult().getHasMore()) {
                            view.showLoadMoreState(2);
                        } else {
                            view.showLoadMoreState(0);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse or missing-result failure on the first page leaves the view
                    // unchanged; later pages get footer state 1 while page keeps its raised value.
                    if (page > 0 && view != null) view.showLoadMoreState(1);
                }
            }
        });
    }

    @Override
    public void clearHistory() {
        // Does not touch the page counter, so after clearing, a later loadData continues from the
        // page held before.
        UserApi.cleanVideoHistor(AccountHelper.getUserId(), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A network failure only toasts; the list stays as it was.
                ToastUtils.normal(R.string.vsui_config_internet_service_error_tip).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    // Parsed with Object as the result type, since only the success flag is read.
                    Result<Object> result = AppOperator.getGson().fromJson(responseString, new TypeToken<Result<Object>>() {
                    }.getType());
                    if (result.isSuccess()){
                        // On success the list is handed null items and then the no-data tip; a
                        // rejected result changes nothing and shows no message.
                        view.showNewItems(null);
                        view.showTip(R.mipmap.ic_empty_message,R.string.empty_no_data);
                    }
                } catch (Exception e) {
                    // Parse errors are only printed, so the list keeps its items.
                    e.printStackTrace();
                }
            }
        });
    }
}
