/*
 * Drives the paged list of like messages for the current user, following the same request and
 * footer cycle as the comment presenter but parsing a PageBean and clearing the view's items
 * before a fresh first page is shown. refreshData resets the shared page counter, loadData raises
 * it, and onFailure lowers it for later pages so the same page is retried. unsubscribe cancels all
 * client requests and detaches the view.
 */
package com.fenmeren.wujike.app.message.notification;

import com.google.gson.reflect.TypeToken;
import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.api.HttpResponse;
import com.fenmeren.wujike.api.MessageApi;
import com.fenmeren.wujike.api.client.ApiHttpClient;
import com.fenmeren.wujike.api.result.message.VideoLikeMessageInfo;
import com.fenmeren.wujike.api.result.other.PageBean;
import com.fenmeren.wujike.api.result.token.Result;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.common.utils.code.NetworkUtils;
import com.fenmeren.wujike.common.utils.code.ToastUtils;

import cz.msebera.android.httpclient.Header;

import java.util.List;

public class LikePresenterImpl implements LikeContract.LikePresenter {

    private int page;
    private LikeContract.LikeView view;

    public LikePresenterImpl(LikeContract.LikeView view) {
        this.view = view;
        this.view.setPresenter(this);
        this.view.hideLoading();
    }

    @Override
    public void refreshData() {
        // Page 0 marks a first-page load, which clears and replaces the list instead of appending.
        this.page = 0;
        if (NetworkUtils.isConnected()) {
            loadLikeVideos();
        } else {
            view.showEmptyView();
            view.showLoadMoreState(1);
        }
    }

    @Override
    public void loadData() {
        if (NetworkUtils.isConnected()) {
            // Raised before the request and lowered in onFailure, so a failed page 3 leaves the
            // counter at 2 and the next call asks for 3 again.
            this.page++;
            loadLikeVideos();
        } else {
            view.showLoadMoreState(1);
        }
    }

    @Override
    public void subscribe() {
        if (NetworkUtils.isConnected()) {
            loadLikeVideos();
        } else {
            view.showLoading();
        }
    }

    @Override
    public void unsubscribe() {
        // Cancels all requests on the shared client, then drops the view so the null checks in the
        // callbacks skip it.
        ApiHttpClient.getHttpClient().cancelAllRequests(true);
        view = null;
    }

    public void loadLikeVideos() {
        MessageApi.loadLikeVideoList(AccountHelper.getUserId(), this.page, new HttpResponse() {
            @Override
            public void onFinish() {
                super.onFinish();
                // Reads the live page field rather than a value captured at request time, so the
                // check reflects the counter when the request finishes.
                if (page == 0) if (view != null) view.showEmptyView();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtils.normal(R.string.vsui_config_internet_service_error_tip).show();
                // A failed first page keeps page at 0 and shows only the toast.
                if (page > 0) {
                    page--;
                    if (view != null) view.showLoadMoreState(1);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // Parse errors are swallowed; on later pages the footer is set to 1.
                try {
                    Result<PageBean<VideoLikeMessageInfo>> result = AppOperator.getGson().fromJson(responseString, new TypeToken<Result<PageBean<VideoLikeMessageInfo>>>() {
                    }.getType());
                    if (!result.isSuccess()) {
                        ToastUtils.normal(result.getMsg()).show();
                        if (page == 0) {
                            view.showTip(R.mipmap.ic_empty_message, R.string.empty_no_data_message_like);
                        } else {
                            view.showLoadMoreState(1);
                        }
                    } else {
                        if (page == 0) {
                            // Existing items are cleared before the first page is shown, so a
                            // refresh that returns no items leaves the empty tip over an empty
                            // list rather than over earlier rows.
                            view.clearItems();
                            List<VideoLikeMessageInfo> videoList = result.getResult().getItems();
                            if (videoList.isEmpty()) {
                                view.showTip(R.mipmap.ic_empty_message, R.string.empty_no_data_message_like);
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
                    // Unlike the rejection branch, a parse failure on the first page changes
                    // nothing in the view; later pages set the footer to 1 without rolling page
                    // back.
                    if (page > 0 && view != null) view.showLoadMoreState(1);
                }
            }
        });
    }
}
