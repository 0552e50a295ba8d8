/*
 * Pages through the user's store orders and hands each page to the StoreOrderView. Every load
 * first obtains a sign through SignHelper and then requests the page at the current pageIndex with
 * the fixed pageSize. refreshData starts over at page 0 and loadData moves to the next page. The
 * response handler replaces the list, appends to it or shows an empty tip, then reports whether
 * more pages exist. pageIndex is shared by all these steps and is moved back when a later page
 * fails, so the next loadData asks for the same page again.
 */
package com.fenmeren.wujike.app.order.list;

import com.loopj.android.http.TextHttpResponseHandler;
import com.google.gson.reflect.TypeToken;
import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.api.OrderApi;
import com.fenmeren.wujike.api.client.ApiHttpClient;
import com.fenmeren.wujike.api.result.other.PageBean;
import com.fenmeren.wujike.api.result.token.Result;
import com.fenmeren.wujike.api.result.user.StoreOrderInfo;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.course.util.SignHelper;
import com.fenmeren.wujike.common.utils.code.NetworkUtils;
import com.fenmeren.wujike.common.utils.code.ToastUtils;

import cz.msebera.android.httpclient.Header;

public class StoreOrderListPresenter implements StoreOrderContract.StoreOrderPresenter {
    private StoreOrderContract.StoreOrderView view;
    private int pageIndex;
    /**
     * Items per page, fixed at construction and sent with every request.
     */
    private int pageSize;
    public StoreOrderListPresenter(StoreOrderContract.StoreOrderView view,int pageSize) {
        this.view = view;
        this.pageSize = pageSize;
        this.view.setPresenter(this);
        this.view.hideLoading();
    }

    @Override
    public void refreshData() {
        // Resetting first makes the response handler treat the reply as the first page, so it
        // replaces the items or shows the empty tip rather than appending.
        pageIndex = 0;
        if (NetworkUtils.isConnected()) {
            requestSign();
        } else {
            view.showEmptyView();
            view.showLoadMoreState(1);
        }
    }

    @Override
    public void loadData() {
        if (NetworkUtils.isConnected()) {
            // The index advances before the sign is fetched and is moved back if the request
            // fails.
            pageIndex++;
            requestSign();
        }else {
            view.showLoadMoreState(1);
        }
    }

    @Override
    public void subscribe() {
        if (NetworkUtils.isConnected()) {
            requestSign();
        }else {
            view.showLoading();
        }
    }

    @Override
    public void unsubscribe() {
        ApiHttpClient.getHttpClient().cancelAllRequests(true);
        view = null;
    }


    /**
     * 获取签名
     */
    private void requestSign() {
        // The listener is set on the shared SignHelper instance; when it delivers a sign, the page
        // is requested at whatever value pageIndex has at that moment.
        SignHelper.getInstance().setOnGetSignListener(new SignHelper.SignCallback() {
            @Override
            public void onSignReady(String sign) {
                loadStoreOrders(sign);
            }
        });
    }

    /**
     * 加载门店订单
     */
    private void loadStoreOrders(String sign) {
        OrderApi.loadStoreOrder(sign, AccountHelper.getUserId(), AccountHelper.getToken(),
                pageSize, pageIndex, new TextHttpResponseHandler() {
                    // Set when this page did not load, so the index can be moved back.
                    private boolean failed;

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after onSuccess or onFailure; on the first page the empty view is
                        // shown once the request ends, whatever its outcome.
                        if (pageIndex == 0 && view != null) {
                            view.showEmptyView();
                        }
                        // Worked case: at page 2, loadData raises the index to 3, and if that page
                        // fails this drops it back to 2, so the next loadData asks for page 3
                        // again. Page 0 is never lowered.
                        if (failed && pageIndex > 0) {
                            pageIndex--;
                        }
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                        failed = true;
                        ToastUtils.normal(R.string.vsui_config_internet_service_error_tip).show();
                        // Only later pages mark the load-more row with state 1; a failed first
                        // page relies on the empty view from onFinish.
                        if (pageIndex > 0 && view != null) {
                            view.showLoadMoreState(1);
                        }
                    }

                    @Override
                    public void onSuccess(int i, Header[] headers, String s) {
                        try {
                            Result result = AppOperator.getGson().fromJson(s, new TypeToken<Result<PageBean<StoreOrderInfo>>>() {
                            }.getType());
                            // A reply that reports failure shows the server's message; on page 0
                            // the empty tip replaces the list, and on later pages the page counts
                            // as failed.
                            if (!result.isSuccess()) {
                                ToastUtils.normal(result.getMsg()).show();
                                if (pageIndex == 0) {
                                    view.showTip(R.mipmap.ic_empty_order, R.string.vsui_account_order_empty_tip);
                                } else {
                                    failed = true;
                                    view.showLoadMoreState(1);
                                }
                            } else {
                                // Page 0 replaces the list or shows the empty-order tip; later
                                // pages append, so items from earlier pages stay.
                                if (pageIndex == 0) {
                                    if (((PageBean<StoreOrderInfo>) result.getResult()).getItems().isEmpty()) {
                                        view.showTip(R.mipmap.ic_empty_order, R.string.vsui_account_order_empty_tip);
                                    }else {
                                        view.showNewItems(((PageBean<StoreOrderInfo>) result.getResult()).getItems());
                                    }
                                } else {
                                    view.appendItems(((PageBean<StoreOrderInfo>) result.getResult()).getItems());
                                }

                                // State 2 when the server reports more pages and 0 when it does
                                // not; the failure paths in this handler use 1.
                                if (((PageBean<StoreOrderInfo>) result.getResult()).getHasMore()) {
                                    view.showLoadMoreState(2);
                                } else {
                                    view.showLoadMoreState(0);
                                }
                            }
                        } catch (Exception e) {
                            // Bad JSON lands here, and so does a call on a view that unsubscribe
                            // has already cleared. The null check keeps the handler from touching
                            // a cleared view again, and the page is marked failed so onFinish can
                            // move the index back.
                            e.printStackTrace();
                            failed = true;
                            if (view != null) {
                                if (pageIndex == 0) {
                                    view.showTip(R.mipmap.ic_empty_order, R.string.vsui_account_order_empty_tip);
                                } else {
                                    view.showLoadMoreState(1);
                                }
                            }
                        }
                    }
                });
    }
}
