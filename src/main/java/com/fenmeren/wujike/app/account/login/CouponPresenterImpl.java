/*
 * Loads the signed-in user's coupons page by page into a list view. The first page is fetched by
 * refreshData or subscribe, and later pages by loadData, only while NetworkUtils reports a
 * connection. loadCoupons sends the request, and its handler fills, extends or empties the list
 * and sets the load-more state. A failed later page rolls the shared page counter back so it can
 * be retried.
 */
package com.fenmeren.wujike.app.account.login;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.api.OrderApi;
import com.fenmeren.wujike.api.client.ApiHttpClient;
import com.fenmeren.wujike.api.result.other.PageBean;
import com.fenmeren.wujike.api.result.token.Result;
import com.fenmeren.wujike.api.result.user.CouponData;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.common.utils.code.NetworkUtils;
import com.fenmeren.wujike.common.utils.code.ToastUtils;

import cz.msebera.android.httpclient.Header;

public class CouponPresenterImpl implements CouponContract.CouponPresenter {

    private CouponContract.CouponView view;
    /**
     * Zero-based page index, shared by the public methods and the response handler.
     */
    private int page;
    private int pageSize;

    public CouponPresenterImpl(CouponContract.CouponView view, int pageSize){
        this.view = view;
        this.pageSize = pageSize;
        // Registers this presenter with the view as part of construction, then clears the loading
        // indicator.
        this.view.setPresenter(this);
        this.view.hideLoading();
    }

    @Override
    public void refreshData() {
        page = 0;
        if(NetworkUtils.isConnected()){
            loadCoupons();
        }else{
            // Offline refresh shows the empty view and load-more state 1 without sending a
            // request.
            view.showEmptyView();
            view.showLoadMoreState(1);
        }
    }

    @Override
    public void loadData() {
        if(NetworkUtils.isConnected()){
            page++;
            loadCoupons();
        }else{
            view.showLoadMoreState(1);
        }
    }

    @Override
    public void subscribe() {
        if(NetworkUtils.isConnected()){
            loadCoupons();
        }else{
            // Offline subscribe only shows loading; no request is sent.
            view.showLoading();
        }
    }

    @Override
    public void unsubscribe() {
        ApiHttpClient.getHttpClient().cancelAllRequests(true);
        // Handler methods that null-check view stop using it once this is cleared.
        view = null;
    }

    private void loadCoupons(){
        // Fixed at send time so the handler knows which page this response answers, even if page
        // has changed since.
        final int requestedPage = page;
        // Passes pageSize before page, in the order loadUserCoupon takes them.
        OrderApi.loadUserCoupon(AccountHelper.getUserId(), AccountHelper.getToken(), pageSize, page, new TextHttpResponseHandler(){

            @Override
            public void onFinish() {
                super.onFinish();
                if(requestedPage == 0 && view != null ) view.showEmptyView();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
                ToastUtils.normal(R.string.vsui_config_internet_service_error_tip).show();
                if(requestedPage > 0){
                    // Example: page 2 fails while page is still 2, so page is set to 1 and the
                    // next loadData requests 2 again; if a refresh has already reset page, it is
                    // left alone.
                    if(page == requestedPage) page = requestedPage - 1;
                    if(view != null) view.showLoadMoreState(1);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try{
                    Result<PageBean<CouponData>> result =
                            AppOperator.getGson().fromJson(responseString,
                                    new TypeToken<Result<PageBean<CouponData>>>(){}.getType());
                    if(!result.isSuccess()){
                        ToastUtils.normal(result.getMsg()).show();
                        // On a rejected request the first page shows the coupon-specific empty
                        // tip, and later pages get load-more state 1.
                        if(page == 0) view.showTip(R.mipmap.ic_empty_content, R.string.vsui_account_coupon_empty_tip);
                        else view.showLoadMoreState(1);
                    }else{
                        if(page == 0){
                            if(result.getResult().getItems().isEmpty()){
                                view.showTip(R.mipmap.ic_empty_content, R.string.vsui_account_coupon_empty_tip);
                            }else{
                                view.showNewItems(result.getResult().getItems());
                            }
                        }else{
                            view.appendItems(result.getResult().getItems());
                        }

                        // The server's hasMore flag picks load-more state 2, and its absence picks
                        // 0.
                        if(result.getResult().getHasMore()){
                            view.showLoadMoreState(2);
                        }else{
                            view.showLoadMoreState(0);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

        });
    }

}
