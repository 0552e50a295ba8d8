/*
 * Drives a paged list of the current user's dance cards, filtered by a DanceCardStatus value, and
 * feeds the results to a DanceCardView. subscribe, refreshData and loadData all go through
 * loadDanceCards, which sends the current page. refreshData first resets page to 0 and loadData
 * first increments it, while subscribe sends whatever page holds. A first page replaces the list
 * or shows the empty tip, later pages append, and the hasMore flag picks the load-more state.
 */
package com.fenmeren.wujike.app.account.login;

import com.google.gson.reflect.TypeToken;
import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.api.HttpResponse;
import com.fenmeren.wujike.api.UserApi;
import com.fenmeren.wujike.api.client.ApiHttpClient;
import com.fenmeren.wujike.api.result.dance.DanceCardInfo;
import com.fenmeren.wujike.api.result.other.PageBean;
import com.fenmeren.wujike.api.result.token.Result;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.annotation.DanceCardStatus;
import com.fenmeren.wujike.common.utils.code.NetworkUtils;
import com.fenmeren.wujike.common.utils.code.SPUtils;
import com.fenmeren.wujike.common.utils.code.ToastUtils;

import cz.msebera.android.httpclient.Header;

/**
 * 舞卡列表 - 页面逻辑实现
 *
 */

public class DanceCardListPresenter implements DanceCardContract.DanceCardPresenter {
    /**
     * Zero-based page index. refreshData resets it to 0, and loadData increments it before each
     * request.
     */
    private int page;

    /**
     * Status filter, fixed at construction and sent with every list request.
     */
    @DanceCardStatus
    private int status;

    private DanceCardContract.DanceCardView view;

    public DanceCardListPresenter(DanceCardContract.DanceCardView view, @DanceCardStatus int status) {
        this.view = view;
        this.status = status;
        this.view.setPresenter(this);
        this.view.hideLoading();
    }

    @Override
    public void refreshData() {
        // Reset even when offline, so the first loadData after reconnecting asks for page 1.
        page = 0;
        if(NetworkUtils.isConnected()){
            loadDanceCards();
        } else {
            // An offline refresh shows the empty view and load-more state 1 without sending any
            // request.
            view.showEmptyView();
            view.showLoadMoreState(1);
        }
    }

    @Override
    public void loadData() {
        if(NetworkUtils.isConnected()) {
            page++;
            loadDanceCards();
        } else {
            view.showLoadMoreState(1);
        }
    }

    @Override
    public void subscribe() {
        if(NetworkUtils.isConnected()) {
            // Uses page as it stands; on a first call it holds its default of 0, so this loads the
            // first page.
            loadDanceCards();
        } else {
            view.showLoading();
        }
    }

    @Override
    public void unsubscribe() {
        ApiHttpClient.getHttpClient().cancelAllRequests(true);
        // Callbacks that finish after this point find a null view; only onFinish and onFailure
        // check for it.
        view = null;
    }

    @Override
    public void activateDanceCard(int danceCardId) {

    }

    // 获取舞卡列表
    private void loadDanceCards() {
        // Snapshot of the requested page, compared in the callbacks against the live page field.
        final int requestPage = page;
        UserApi.loadUserDanceCard(AccountHelper.getUserId(), status, page, AccountHelper.getToken(), new HttpResponse() {
            @Override
            public void onFinish() {
                super.onFinish();
                if(requestPage == 0 && view != null) {
                    view.showEmptyView();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                ToastUtils.normal(R.string.vsui_config_internet_service_error_tip).show();
                if(requestPage > 0) {
                    // Example: the request for page 2 fails while page is still 2, so page becomes
                    // 1 and the next loadData asks for page 2 again. If a refresh has meanwhile
                    // reset page to 0, it is left alone.
                    if(page == requestPage) page--;
                    if(view != null) view.showLoadMoreState(1);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                try {
                    Result<PageBean<DanceCardInfo>> result = AppOperator.getGson().fromJson(responseBody, new TypeToken<Result<PageBean<DanceCardInfo>>>() {}.getType());

                    // 数据加载失败
                    if(!result.isSuccess()) {
                        // A failed list response also stores false under
                        // display_payment_dance_card_gift in the app_payment preferences before
                        // showing the server's message.
                        SPUtils.getInstance("app_payment").put("display_payment_dance_card_gift", false);
                        ToastUtils.normal(result.getMsg()).show();
                        // Decided from the field page at response time, not from requestPage.
                        if(page == 0) {
                            view.showTip(R.mipmap.ic_empty_content, R.string.empty_no_dance_card);
                        } else {
                            view.showLoadMoreState(1);
                        }
                    } else {
                        // 数据加载成功
                        if(page == 0) {
                            if(result.getResult().getItems().isEmpty()) {
                                // 没有数据
                                view.showTip(R.mipmap.ic_empty_content, R.string.empty_no_dance_card);
                            } else {
                                // 刷新展示
                                view.showNewItems(result.getResult().getItems());
                            }
                        } else {
                            // 加载更多
                            view.appendItems(result.getResult().getItems());
                        }

                        // 是否有更多数据
                        if(result.getResult().getHasMore()) {
                            // 2 when the server reports more pages and 0 when it does not; this is
                            // checked after the items are shown.
                            view.showLoadMoreState(2);
                        } else {
                            view.showLoadMoreState(0);
                        }
                    }
                } catch (Exception e) {
                    // Parse or view errors are only printed, so the view keeps whatever state it
                    // had before this response.
                    e.printStackTrace();
                }
            }
        });
    }

}
