/*
 * Drives a dance-card detail screen. It loads one card for the current user and the given type,
 * and when that succeeds it fetches business freeze/delay info and the paged course history,
 * passing each result to the CourseHistoryView. subscribe and refreshData reset the page to 0 and
 * start this chain, while loadData increments the page and requests only the next history page.
 * The page counter is shared by the history callbacks, and a failed later page rolls it back so
 * the next loadData asks for the same page again. unsubscribe cancels requests on the HTTP client
 * and drops the view.
 */
package com.fenmeren.wujike.app.account.login;

import com.google.gson.reflect.TypeToken;
import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.api.HttpResponse;
import com.fenmeren.wujike.api.UserApi;
import com.fenmeren.wujike.api.client.ApiHttpClient;
import com.fenmeren.wujike.api.result.dance.CourseHistoryInfo;
import com.fenmeren.wujike.api.result.dance.DanceCardActivatedInfo;
import com.fenmeren.wujike.api.result.dance.DanceCardInfo;
import com.fenmeren.wujike.api.result.dance.DanceFreezeDelayInfo;
import com.fenmeren.wujike.api.result.other.CountPageBean;
import com.fenmeren.wujike.api.result.token.Result;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.common.utils.code.NetworkUtils;
import com.fenmeren.wujike.common.utils.code.ToastUtils;

import cz.msebera.android.httpclient.Header;

/**
 * 舞卡详情 - 页面逻辑实现
 *
 */

public class DanceCardDetailPresenter implements DanceCardContract.DanceCardPresenter {
    /**
     * Zero-based history page index: 0 means a first load that replaces the list and shows the
     * count header, and higher values append items.
     */
    private int page;
    /**
     * Card type, sent unchanged with both the card-detail request and every course-history
     * request.
     */
    private int type;

    private DanceCardContract.CourseHistoryView view;

    public DanceCardDetailPresenter(DanceCardContract.CourseHistoryView view, int type) {
        this.view = view;
        this.type = type;

        // Hands this presenter to the view, and hideLoading runs here at construction, before
        // subscribe starts any request.
        this.view.setPresenter(this);
        this.view.hideLoading();
    }

    /**
     * The first load: the card, then its business info and course history.
     */
    @Override
    public void subscribe() {
        refreshData();
    }

    @Override
    public void loadData() {
        if (NetworkUtils.isConnected()) {
            // Incremented before the request, and loadCourseHistory captures the new value.
            // Example: page 1 becomes 2, the request for page 2 fails, and page returns to 1.
            page++;
            loadCourseHistory();
        } else {
            // With no network, this reports load-more state 1, the same state used after a failed
            // page request, and leaves page unchanged.
            view.showLoadMoreState(1);
        }
    }

    @Override
    public void refreshData() {
        if (NetworkUtils.isConnected()) {
            // Reset before the chain starts, so the history request made after the card loads is
            // handled as a first page.
            page = 0;
            loadDanceCardDetail();
        } else {
            // When offline on refresh, no request is made and page is left as it was.
            view.showLoading();
        }
    }

    @Override
    public void unsubscribe() {
        // Cancels all requests on the client returned by getHttpClient, then drops the view; the
        // history callbacks check for a null view before using it.
        ApiHttpClient.getHttpClient().cancelAllRequests(true);
        this.view = null;
    }

    // 获取舞卡详情
    private void loadDanceCardDetail() {
        UserApi.loadUserDanceCardDetail(AccountHelper.getUserId(), type, AccountHelper.getToken(), new HttpResponse() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                ToastUtils.normal(R.string.vsui_config_internet_service_error_tip).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                try {
                    // 获取舞卡信息
                    Result<DanceCardInfo> result = AppOperator.getGson().fromJson(responseBody, new TypeToken<Result<DanceCardInfo>>() {}.getType());
                    // Business info and course history are requested only after the card result
                    // reports success; otherwise nothing further loads and no message is shown.
                    if (result.isSuccess()) {
                        view.showCardDetail(result.getResult());
                        // 获取商家信息
                        loadBusinessInfo();
                        // 获取课程记录
                        loadCourseHistory();
                    }
                } catch (Exception e) {
                    // Any exception while parsing or updating the view is printed, and the rest of
                    // the chain is not started.
                    e.printStackTrace();
                }
            }
        });
    }

    // 获取商家信息
    private void loadBusinessInfo() {
        UserApi.getBusinessInfo(new HttpResponse() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                ToastUtils.normal(R.string.vsui_config_internet_service_error_tip).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                try {
                    // 获取商家信息
                    Result<DanceFreezeDelayInfo> result = AppOperator.getGson().fromJson(responseBody, new TypeToken<Result<DanceFreezeDelayInfo>>() {}.getType());
                    if (result.isSuccess()) {
                        // This request and the history request run independently, so their
                        // responses may reach the view in either order.
                        view.showFreezeDelayInfo(result.getResult());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 获取课程记录
    private void loadCourseHistory() {
        // Snapshot of the page this request is for, so the callbacks can tell whether a later
        // refresh or loadData has changed page in the meantime.
        final int requestPage = page;
        UserApi.loadUserCourseHistory(type, AccountHelper.getUserId(), page, AccountHelper.getToken(), new HttpResponse() {
            @Override
            public void onFinish() {
                super.onFinish();
                // Runs for first-page requests only, and only while a view is still attached.
                if (requestPage == 0 && view != null) {
                    view.showEmptyView();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                ToastUtils.normal(R.string.vsui_config_internet_service_error_tip).show();
                if (requestPage > 0) {
                    // Rolls back only if no other call has moved page since. Example: requestPage
                    // 3 fails while page is still 3, so page becomes 2 and the next loadData
                    // retries 3.
                    if (page == requestPage) page--;
                    if (view != null) view.showLoadMoreState(1);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                try {
                    Result<CountPageBean<CourseHistoryInfo>> result = AppOperator.getGson().fromJson(responseBody, new TypeToken<Result<CountPageBean<CourseHistoryInfo>>>() {}.getType());
                    // 数据加载失败
                    if (!result.isSuccess()) {
                        ToastUtils.normal(result.getMsg()).show();
                        // The branch reads the field page at response time rather than the
                        // requestPage snapshot.
                        if (page == 0) {
                            view.showTip(R.mipmap.ic_empty_content, R.string.empty_no_data);
                        } else {
                            view.showLoadMoreState(1);
                        }
                    } else {
                        // 数据加载成功
                        if (page == 0) {
                            // The total record count is shown only with the first page.
                            view.showHeaderTip(result.getResult().getCount());
                            if (result.getResult().getItems().isEmpty()) {
                                // 没有数据
                                view.showTip(R.mipmap.ic_empty_content, R.string.empty_no_data);
                            } else {
                                // 刷新展示
                                view.showNewItems(result.getResult().getItems());
                            }
                        } else {
                            // 加载更多
                            view.appendItems(result.getResult().getItems());
                        }

                        // 是否有更多数据
                        if (result.getResult().isHasMore()) {
                            // 2 when the server reports more pages and 0 when it does not;
                            // together with 1 for failures, these are the load-more states this
                            // presenter sends.
                            view.showLoadMoreState(2);
                        } else {
                            view.showLoadMoreState(0);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 激活舞卡
     *
     * @param danceCardId 舞卡id
     */
    @Override
    public void activateDanceCard(int danceCardId) {
        UserApi.activatedDanceCard(danceCardId, AccountHelper.getUserId(), AccountHelper.getToken(),
                new HttpResponse() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                        // On failure, the raw response body is used as the toast text, not the
                        // fixed network-error string the loaders show.
                        ToastUtils.normal(responseBody).show();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                        Result<DanceCardActivatedInfo> result = AppOperator.getGson().fromJson(responseBody, new TypeToken<Result<DanceCardActivatedInfo>>() {}.getType());
                        view.onActivated(result.getResult());
                    }
                });
    }
}
