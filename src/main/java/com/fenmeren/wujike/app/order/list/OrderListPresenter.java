/*
 * Loads one order status's orders for the current user, page by page, and pushes them to a view.
 * Each load first waits for a sign from SignHelper, then calls OrderApi with the user id, token,
 * status and pageIndex. refreshData resets to page 0 and loadData moves to the next page. A failed
 * later page moves pageIndex back, so the next load-more asks for the same page again. Load-more
 * state 1 is sent when offline or on failure, 2 when more pages exist, and 0 on the last page.
 */
package com.fenmeren.wujike.app.order.list;

import com.loopj.android.http.TextHttpResponseHandler;
import com.google.gson.reflect.TypeToken;
import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.api.OrderApi;
import com.fenmeren.wujike.api.client.ApiHttpClient;
import com.fenmeren.wujike.api.result.other.PageBean;
import com.fenmeren.wujike.api.result.token.Result;
import com.fenmeren.wujike.api.result.user.OrderInfo;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.course.util.SignHelper;
import com.fenmeren.wujike.common.utils.code.NetworkUtils;
import com.fenmeren.wujike.common.utils.code.ToastUtils;

import cz.msebera.android.httpclient.Header;

public class OrderListPresenter implements UserOrderContract.UserOrderPresenter {
    private UserOrderContract.UserOrderView view;
    private int orderStatus;
    private int pageIndex;

    public OrderListPresenter(UserOrderContract.UserOrderView view, int orderStatus) {
        this.view = view;
        this.orderStatus = orderStatus;
        // The presenter registers itself with the view as soon as it is built.
        this.view.setPresenter(this);
        this.view.hideLoading();
    }

    @Override
    public void refreshData() {
        // The reset happens before the connectivity check, so an offline refresh still makes the
        // next load start from page 0.
        pageIndex = 0;
        if (NetworkUtils.isConnected()) {
            subscribeSign();
        } else {
            view.showEmptyView();
            view.showLoadMoreState(1);
        }
    }

    @Override
    public void loadData() {
        if (NetworkUtils.isConnected()) {
            // The index moves forward before the request; the failure paths move it back.
            pageIndex++;
            subscribeSign();
        } else {
            view.showLoadMoreState(1);
        }
    }

    @Override
    public void subscribe() {
        if (NetworkUtils.isConnected()) {
            subscribeSign();
        } else {
            view.showLoading();
        }
    }

    @Override
    public void unsubscribe() {
        // This cancels every request on the shared HTTP client, not only this presenter's. Setting
        // view to null is why several callbacks check it before use.
        ApiHttpClient.getHttpClient().cancelAllRequests(true);
        view = null;
    }

    private void subscribeSign() {
        // Nothing is requested until SignHelper calls back with a sign.
        SignHelper.getInstance().setOnGetSignListener(new SignHelper.SignCallback() {
            @Override
            public void onSignReady(String sign) {
                loadOrders(sign);
            }
        });
    }

    private void loadOrders(String sign) {
        // Captures the requested page so the callbacks can tell whether pageIndex moved meanwhile.
        // For example, if page 2 fails while pageIndex is still 2, it drops to 1; if a refresh has
        // already reset it to 0, it is left at 0.
        final int page = pageIndex;
        OrderApi.loadUserOrder(sign, AccountHelper.getUserId(), AccountHelper.getToken(), orderStatus, pageIndex, new TextHttpResponseHandler() {

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs when the request ends, whether it succeeded or failed, and here
                // only the first page calls showEmptyView.
                if (page == 0 && view != null)
                    view.showEmptyView();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable throwable) {
                ToastUtils.normal(R.string.vsui_config_internet_service_error_tip).show();
                // Rolls back only a load-more request that is still the latest one, so a page can
                // be requested again.
                if (page > 0 && pageIndex == page) {
                    pageIndex--;
                }
                if (page > 0 && view != null) view.showLoadMoreState(1);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                try {
                    Result<PageBean<OrderInfo>> result = AppOperator.getGson().fromJson(responseBody, new TypeToken<Result<PageBean<OrderInfo>>>() {
                    }.getType());
                    // A server-side failure on the first page shows the empty-orders tip; on a
                    // later page it shows load-more state 1 and rolls the index back.
                    if (!result.isSuccess()) {
                        ToastUtils.normal(result.getMsg()).show();
                        if (pageIndex == 0) {
                            view.showTip(R.mipmap.ic_empty_order, R.string.vsui_account_order_empty_tip);
                        } else {
                            view.showLoadMoreState(1);
                            if (pageIndex == page) {
                                pageIndex--;
                            }
                        }
                    } else {
                        if (pageIndex == 0) {
                            // An empty first page shows the empty-orders tip instead of an empty
                            // list.
                            if (result.getResult().getItems().isEmpty()) {
                                view.showTip(R.mipmap.ic_empty_order, R.string.vsui_account_order_empty_tip);
                            } else {
                                view.showNewItems(result.getResult().getItems());
                            }
                        } else {
                            view.appendItems(result.getResult().getItems());
                        }
                        // hasMore picks the load-more state: 2 when more pages exist and 0 on the
                        // last one.
                        if (result.getResult().getHasMore()) {
                            view.showLoadMoreState(2);
                        } else {
                            view.showLoadMoreState(0);
                        }
                    }
                } catch (Exception e) {
                    // Parse or null errors are logged; a later page sets load-more state 1 and is
                    // moved back.
                    e.printStackTrace();
                    if (page > 0 && view != null) {
                        view.showLoadMoreState(1);
                        if (pageIndex == page) {
                            pageIndex--;
                        }
                    }
                }
            }
        });
    }
}
