/*
 * Pages the system-message list for the current user and drives the view. It keeps a page counter
 * starting at 0: refreshData resets it, loadData advances it, and subscribe reloads the current
 * value. loadMessages fetches that page through MessageApi, parses the JSON into a Result of
 * MessagePageBean, and on the first page replaces the list, while later pages append to it.
 * Load-more state is reported as 2 when more pages exist, 0 at the end, and 1 after errors.
 * unsubscribe cancels requests and drops the view, so later callbacks must check for null.
 */
package com.fenmeren.wujike.app.message.notification;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.api.MessageApi;
import com.fenmeren.wujike.api.client.ApiHttpClient;
import com.fenmeren.wujike.api.result.message.SystemMessageInfo;
import com.fenmeren.wujike.api.result.other.MessagePageBean;
import com.fenmeren.wujike.api.result.token.Result;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.common.utils.code.NetworkUtils;
import com.fenmeren.wujike.common.utils.code.ToastUtils;

import cz.msebera.android.httpclient.Header;

public class SystemMessagePresenter implements SystemContract.SystemPresenter {

    /**
     * Set to null by unsubscribe; only some callback branches check it before use.
     */
    private SystemContract.SystemView view;

    /**
     * Zero-based page index. loadData increments it before the request, and a network failure
     * decrements it so a retry asks for the same page.
     */
    private int page;

    /**
     * Registers itself with the view at construction and hides its loading state.
     */
    public SystemMessagePresenter(SystemContract.SystemView systemView) {
        view = systemView;
        view.setPresenter(this);
        view.hideLoading();
    }

    @Override
    public void refreshData() {
        page = 0;
        if (NetworkUtils.isConnected()) {
            loadMessages();
        } else {
            view.showEmptyView();
            view.showLoadMoreState(1);
        }
    }

    @Override
    public void loadData() {
        // The page only advances when a request is actually sent, so offline attempts never skip a
        // page.
        if (NetworkUtils.isConnected()) {
            page++;
            loadMessages();
        }else {
            view.showLoadMoreState(1);
        }
    }

    @Override
    public void subscribe() {
        if (NetworkUtils.isConnected()) {
            loadMessages();
        } else {
            view.showLoading();
        }
    }

    @Override
    public void unsubscribe() {
        // Cancels every request on the client from ApiHttpClient.getHttpClient, not just this
        // presenter's, then releases the view.
        ApiHttpClient.getHttpClient().cancelAllRequests(true);
        view = null;
    }

    public void loadMessages() {
        MessageApi.loadSystemMessage(AccountHelper.getUserId(), page, new TextHttpResponseHandler() {
            @Override
            public void onFinish() {
                super.onFinish();
                // On the first page showEmptyView is called whatever the outcome, after the
                // success or failure handling.
                if (page == 0 && view != null) {
                    view.showEmptyView();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    // The TypeToken keeps the nested generic types so Gson can build
                    // SystemMessageInfo items rather than untyped maps.
                    Result<MessagePageBean<SystemMessageInfo>> result = AppOperator.getGson().fromJson(responseString,
                               new TypeToken<Result<MessagePageBean<SystemMessageInfo>>>() {
                                }.getType());
                    // A server-side failure shows the server's message; the first page falls back
                    // to the empty tip and later pages report state 1.
                    if (!result.isSuccess()) {
                        ToastUtils.normal(result.getMsg()).show();
                        if (page == 0) {
                            view.showTip(R.mipmap.ic_empty_message, R.string
                                     .empty_no_data_message_system);
                        } else {
                            view.showLoadMoreState(1);
                        }
                    } else {
                        // Only the first page records lastTime on the view and chooses between the
                        // empty tip and a fresh list; later pages append even when empty.
                        if (page==0){
                            view.setLastTime(result.getResult().getLastTime());
                            if (result.getResult().getItems().isEmpty()){
                                view.showTip(R.mipmap.ic_empty_message, R.string
                                         .empty_no_data_message_system);
                            }else {
                                view.showNewItems(result.getResult().getItems());
                            }
                        }else {
                            view.appendItems(result.getResult().getItems());
                        }
                        // isMore selects state 2 to keep paging or 0 to stop.
                        if (result.getResult().isMore()) {
                            view.showLoadMoreState(2);
                        } else {
                            view.showLoadMoreState(0);
                        }
                    }
                } catch (Exception e) {
                    // Parse errors and a missing result are printed; the first page shows the
                    // empty tip and later pages report status 1.
                    e.printStackTrace();
                    if (view != null) {
                        if (page == 0) {
                            view.showTip(R.mipmap.ic_empty_message, R.string
                                     .empty_no_data_message_system);
                        } else {
                            view.showLoadMoreState(1);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable
                     throwable) {
                // Network failure shows a toast. On a later page the page is stepped back and
                // status 1 is reported.
                ToastUtils.normal(R.string.vsui_config_internet_service_error_tip).show();
                // A failure on page 0 leaves the counter at 0 and updates no state here; onFinish
                // then shows the empty view.
                if (page > 0) {
                    page--;
                    if (view != null) {
                        view.showLoadMoreState(1);
                    }
                }
            }
        });
    }
}
