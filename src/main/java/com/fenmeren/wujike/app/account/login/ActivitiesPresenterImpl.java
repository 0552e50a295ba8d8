/*
 * Drives a paged list of the signed-in user's activities. refreshData restarts at the first page,
 * loadData moves to the next, and subscribe loads the current page; each of them sends a request
 * only when NetworkUtils reports a connection. loadActivities sends the request with the account's
 * id and token. Its callbacks then replace the list on page 0, append on later pages, or show a
 * tip, and they set the load-more state from the server's hasMore flag. The page counter is shared
 * by the public methods and the callbacks.
 */
package com.fenmeren.wujike.app.account.login;

import com.google.gson.reflect.TypeToken;
import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.api.HttpResponse;
import com.fenmeren.wujike.api.UserApi;
import com.fenmeren.wujike.api.client.ApiHttpClient;
import com.fenmeren.wujike.api.result.other.PageBean;
import com.fenmeren.wujike.api.result.recommend.ActivitiesBean;
import com.fenmeren.wujike.api.result.token.Result;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.common.utils.code.NetworkUtils;
import com.fenmeren.wujike.common.utils.code.ToastUtils;

import cz.msebera.android.httpclient.Header;

public class ActivitiesPresenterImpl implements ActivitiesContract.ActivitiesPresenter {

    private ActivitiesContract.ActivitiesView view;
    /**
     * Zero-based page index. loadData advances it before sending a request, and it is rolled back
     * when a later-page request fails.
     */
    private int page;
    private int pageSize;

    public ActivitiesPresenterImpl(ActivitiesContract.ActivitiesView view, int pageSize){
        this.view = view;
        this.pageSize = pageSize;
        // The view gets this presenter right away, so the constructor finishes the wiring, and
        // hideLoading clears any loading indicator before the first load.
        this.view.setPresenter(this);
        this.view.hideLoading();
    }

    @Override
    public void refreshData() {
        page = 0;
        if(NetworkUtils.isConnected()){
            loadActivities();
        }else{
            view.showEmptyView();
            view.showLoadMoreState(1);
        }
    }

    @Override
    public void loadData() {
        if(NetworkUtils.isConnected()){
            page++;
            loadActivities();
        }else{
            view.showLoadMoreState(1);
        }
    }

    @Override
    public void subscribe() {
        if(NetworkUtils.isConnected()){
            loadActivities();
        }else{
            view.showLoading();
        }
    }

    @Override
    public void unsubscribe() {
        ApiHttpClient.getHttpClient().cancelAllRequests(true);
        // Callbacks that check view for null stop updating the view after this.
        view = null;
    }



    private void loadActivities(){
        // Captures which page this request is for, because refreshData or loadData may change page
        // before the response comes back.
        final int requestPage = page;
        UserApi.userActivitiesList(AccountHelper.getUserId(), AccountHelper.getToken(), page, pageSize,
                new HttpResponse() {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs for every first-page request, whatever its outcome; later pages
                        // skip this.
                        if(requestPage == 0 && view != null ) view.showEmptyView();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
                        ToastUtils.normal(R.string.vsui_config_internet_service_error_tip).show();
                        // A failed first page only shows the toast; there is no counter below 0 to
                        // roll back to.
                        if(requestPage > 0){
                            // Rolls back only if no refresh or further load has moved page in the
                            // meantime. For example, page 3 fails while page is still 3, so page
                            // becomes 2 and the next loadData asks for page 3 again.
                            if(page == requestPage) page--;
                            if(view != null) view.showLoadMoreState(1);
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        try{
                            Result<PageBean<ActivitiesBean>> result =
                                    AppOperator.getGson().fromJson(responseString,
                                            new TypeToken<Result<PageBean<ActivitiesBean>>>(){}.getType());
                            if(!result.isSuccess()){
                                ToastUtils.normal(result.getMsg()).show();
                                // The server rejected the request: the first page shows the
                                // empty-content tip, and later pages show load-more state 1, as
                                // after a network failure.
                                if(page == 0) view.showTip(R.mipmap.ic_empty_content, R.string.empty_no_data);
                                else view.showLoadMoreState(1);
                            }else{
                                if(page == 0){
                                    // An empty first page shows the empty tip instead of an empty
                                    // list.
                                    if(result.getResult().getItems().isEmpty()){
                                        view.showTip(R.mipmap.ic_empty_content, R.string.empty_no_data);
                                    }else{
                                        view.showNewItems(result.getResult().getItems());
                                    }
                                }else{
                                    view.appendItems(result.getResult().getItems());
                                }

                                // State 2 when the server reports more items, 0 when it does not.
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
