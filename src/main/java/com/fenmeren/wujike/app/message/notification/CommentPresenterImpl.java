/*
 * Drives the paged comment-message list. It fetches one page of comment messages for the current
 * user, parses the JSON into a Result of MessagePageBean, and pushes items, empty tips and footer
 * states to the view. The page counter is shared by refreshData, loadData and the response
 * callbacks: it is raised before a later-page request and lowered again when that request fails.
 * The view is attached in the constructor and dropped in unsubscribe.
 */
package com.fenmeren.wujike.app.message.notification;

import com.google.gson.reflect.TypeToken;
import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.api.HttpResponse;
import com.fenmeren.wujike.api.MessageApi;
import com.fenmeren.wujike.api.client.ApiHttpClient;
import com.fenmeren.wujike.api.result.message.CommentMessageInfo;
import com.fenmeren.wujike.api.result.other.MessagePageBean;
import com.fenmeren.wujike.api.result.token.Result;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.common.utils.code.NetworkUtils;
import com.fenmeren.wujike.common.utils.code.ToastUtils;

import cz.msebera.android.httpclient.Header;

import java.util.List;

public class CommentPresenterImpl implements CommentContract.CommentPresenter {

    /**
     * Zero-based page index sent with each request; 0 marks the first page, which replaces the
     * list instead of appending to it.
     */
    private int page;
    private CommentContract.CommentView view;

    /**
     * Registers itself with the view at once, so the view can call back into refreshData or
     * loadData as soon as construction returns.
     */
    public CommentPresenterImpl(CommentContract.CommentView view) {
        this.view = view;
        this.view.setPresenter(this);
        this.view.hideLoading();
    }

    @Override
    public void refreshData() {
        // Resetting to 0 before the request makes the response branches treat the result as a
        // fresh first page.
        this.page = 0;
        if (NetworkUtils.isConnected()) {
            loadComments();
        } else {
            // Offline, the empty view is shown and the footer is set to state 1, the same state
            // every failure path below uses.
            view.showEmptyView();
            view.showLoadMoreState(1);
        }
    }

    @Override
    public void loadData() {
        if (NetworkUtils.isConnected()) {
            // The page is raised before the request and onFailure lowers it again, so the same
            // page is retried: page 2 fails, the counter drops back to 1, and the next loadData
            // asks for 2 again.
            this.page++;
            loadComments();
        } else {
            // Offline the counter is left alone, so there is nothing to undo.
            view.showLoadMoreState(1);
        }
    }

    @Override
    public void subscribe() {
        // Loads whatever page the counter holds without resetting it, so a resubscribe after
        // scrolling asks for that page again.
        if (NetworkUtils.isConnected()) {
            loadComments();
        } else {
            view.showLoading();
        }
    }

    @Override
    public void unsubscribe() {
        // Cancels every pending request on the shared HTTP client, not just this presenter's, then
        // drops the view so the callbacks' null checks skip it.
        ApiHttpClient.getHttpClient().cancelAllRequests(true);
        view = null;
    }

    public void loadComments() {
        // Captures the page at request time for onFinish; the other callbacks read the live field,
        // which refreshData or loadData may have changed meanwhile.
        final int requestPage = this.page;
        MessageApi.loadCommentMessage(AccountHelper.getUserId(), this.page,
                new HttpResponse() {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Only for a request that started on the first page is showEmptyView
                        // called when the request finishes, whatever its outcome.
                        if (requestPage == 0) if (view != null) view.showEmptyView();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        ToastUtils.normal(R.string.vsui_config_internet_service_error_tip).show();
                        // Only a later page is rolled back and flagged with footer state 1; a
                        // failed first page stays at 0 and gets just the toast.
                        if (page > 0) {
                            page--;
                            if (view != null) view.showLoadMoreState(1);
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        // Parse errors or a missing result are caught below, and the view shows
                        // the empty tip or the load-more state.
                        try {
                            Result<MessagePageBean<CommentMessageInfo>> result = AppOperator.getGson().fromJson(responseString, new TypeToken<Result<MessagePageBean<CommentMessageInfo>>>() {
                            }.getType());
                            // Server-side rejection: the response message is toasted, then the
                            // first page shows the empty-comment tip and later pages set the
                            // footer to state 1.
                            if (!result.isSuccess()) {
                                ToastUtils.normal(result.getMsg()).show();
                                if (page == 0) {
                                    view.showTip(R.mipmap.ic_empty_message, R.string.empty_no_data_message_comment);
                                } else {
                                    view.showLoadMoreState(1);
                                }
                            } else {
                                if (page == 0) {
                                    // The last-time stamp is taken only from first-page results,
                                    // so appending later pages leaves it unchanged.
                                    view.setLastTime(result.getResult().getLastTime());
                                    List<CommentMessageInfo> videoList = result.getResult().getItems();
                                    if (videoList.isEmpty()) {
                                        view.showTip(R.mipmap.ic_empty_message, R.string.empty_no_data_message_comment);
                                    } else {
                                        view.showNewItems(result.getResult().getItems());
                                    }
                                } else {
                                    // Later pages are appended as received, with no empty-list
                                    // check.
                                    view.appendItems(result.getResult().getItems());
                                }

                                // 判断是否更多数据
                                if (result.getResult().isMore()) {
                                    view.showLoadMoreState(2);
                                } else {
                                    view.showLoadMoreState(0);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (view != null) {
                                // Mirrors the rejection branch: the first page shows the empty tip
                                // and later pages set the footer to 1, but page is not rolled back
                                // here.
                                if (page == 0) {
                                    view.showTip(R.mipmap.ic_empty_message, R.string.empty_no_data_message_comment);
                                } else {
                                    view.showLoadMoreState(1);
                                }
                            }
                        }
                    }
                });
    }
}
