/*
 * Fetches the user's dance card list and drives the DanceCardModel view with the result.
 * refreshData, loadData and subscribe each check connectivity and then call loadCardList, whose
 * callbacks choose between an error toast, an empty tip and the item list. unsubscribe cancels
 * every request on the shared client and drops the view. pageIndex is shared between the entry
 * points and the onFinish callback, which uses it to decide whether to show the empty view.
 */
package com.fenmeren.wujike.app.order.list;

import com.google.gson.reflect.TypeToken;
import com.fenmeren.wujike.api.HttpResponse;
import com.fenmeren.wujike.api.UserApi;
import com.fenmeren.wujike.api.client.ApiHttpClient;
import com.fenmeren.wujike.api.result.dance.DanceCardInfo;
import com.fenmeren.wujike.api.result.token.Result;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.common.utils.code.NetworkUtils;
import com.fenmeren.wujike.common.utils.code.ToastUtils;

import cz.msebera.android.httpclient.Header;

import java.util.List;

/**
 * 加载我的卡券列表
 */
public class DanceCardListPresenter implements DanceCardContract.DanceCardBaseView {

    private DanceCardContract.DanceCardModel view;
    /**
     * Zero after refreshData and raised by each loadData; it is not sent with the request and only
     * decides whether onFinish shows the empty view.
     */
    private int pageIndex;

    /**
     * Registers itself as the view's presenter so the view can call back into it; the constructor
     * loads nothing, since loading waits for subscribe or a refresh.
     */
    public DanceCardListPresenter(DanceCardContract.DanceCardModel view) {
        this.view = view;
        this.view.setPresenter(this);
        this.view.hideLoading();
    }

    @Override
    public void refreshData() {
        pageIndex = 0;
        if(NetworkUtils.isConnected()) {
            loadCardList();
        }else {
            view.showEmptyView();
            view.showLoadMoreState(1);
        }
    }

    @Override
    public void loadData() {
        if(NetworkUtils.isConnected()) {
            pageIndex++;
            loadCardList();
        }else {
            view.showLoadMoreState(1);
        }
    }

    @Override
    public void subscribe() {
        if(NetworkUtils.isConnected()) {
            loadCardList();
        }else {
            view.showLoading();
        }
    }

    @Override
    public void unsubscribe() {
        ApiHttpClient.getHttpClient().cancelAllRequests(true);
        // Cleared here; onFinish checks for null before using the view.
        view = null;
    }

    /**
     * 加载舞卡列表
     */
    private void loadCardList() {
        UserApi.loadDanceCardList(new HttpResponse() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                ToastUtils.normal(R.string.vsui_config_internet_service_error_tip).show();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    Result result = AppOperator.getGson().fromJson(s, new TypeToken<Result<List<DanceCardInfo>>>() {
                    }.getType());
                    // A parsed reply that reports failure shows the server's message, while a
                    // malformed body throws into the catch and shows the generic network error
                    // instead.
                    if (!result.isSuccess()) {
                        ToastUtils.normal(result.getMsg()).show();
                        view.showLoading();
                    } else {
                        if (((List<DanceCardInfo>) result.getResult()).isEmpty()) {
                            view.showTip(R.mipmap.ic_empty_content, R.string.empty_no_data);
                        } else {
                            view.showNewItems((List<DanceCardInfo>) result.getResult());
                        }
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.normal(R.string.vsui_config_internet_service_error_tip).show();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after the success or failure handling, so on page 0 the empty view is shown
                // at the end of every request, whatever its outcome.
                if (pageIndex == 0 && view != null) {
                    view.showEmptyView();
                }
            }
        });
    }
}
