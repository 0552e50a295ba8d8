/*
 * Loads the signed-in user's courses page by page into a list view, using the same flow as the
 * other list presenters. It differs in that the response is parsed as a MessagePageBean, and its
 * isMore flag sets the load-more state. When the presenter was built with a page size of 5, a
 * non-empty first page also resets the view's paging and passes it the response's last time. The
 * shared page counter is rolled back when a later page fails.
 */
package com.fenmeren.wujike.app.account.login;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.api.CourseApi;
import com.fenmeren.wujike.api.client.ApiHttpClient;
import com.fenmeren.wujike.api.result.course.UserCourseListBean;
import com.fenmeren.wujike.api.result.other.MessagePageBean;
import com.fenmeren.wujike.api.result.token.Result;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.common.utils.code.NetworkUtils;
import com.fenmeren.wujike.common.utils.code.ToastUtils;

import cz.msebera.android.httpclient.Header;

public class CourseListPresenterImpl implements CourseListContract.CourseListPresenter {

    private CourseListContract.CourseListView view;
    /**
     * Zero-based page index, changed by refreshData, loadData and the failure handler.
     */
    private int page;
    private int pageSize;

    public CourseListPresenterImpl(CourseListContract.CourseListView view, int pageSize){
        this.view = view;
        this.pageSize = pageSize;
        this.view.setPresenter(this);
        // The view is wired to this presenter and its loading indicator cleared before any request
        // goes out.
        this.view.hideLoading();
    }

    @Override
    public void refreshData() {
        page = 0;
        if(NetworkUtils.isConnected()){
            loadCourses();
        }else{
            view.showEmptyView();
            view.showLoadMoreState(1);
        }
    }

    @Override
    public void loadData() {
        if(NetworkUtils.isConnected()){
            page++;
            loadCourses();
        }else{
            view.showLoadMoreState(1);
        }
    }

    @Override
    public void subscribe() {
        if(NetworkUtils.isConnected()){
            loadCourses();
        }else{
            view.showLoading();
        }
    }

    @Override
    public void unsubscribe() {
        ApiHttpClient.getHttpClient().cancelAllRequests(true);
        // Later callbacks that null-check view skip their view updates after this.
        view = null;
    }

    private void loadCourses(){
        // Records the page this request targets, since page can move before the response arrives.
        final int requestPage = page;
        // getMyCourseList takes the token before the user id, and pageSize before page.
        CourseApi.getMyCourseList(AccountHelper.getToken(), AccountHelper.getUserId(), pageSize, page, new TextHttpResponseHandler(){

            @Override
            public void onFinish() {
                super.onFinish();
                if(requestPage == 0 && view != null ) view.showEmptyView();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
                ToastUtils.normal(R.string.vsui_config_internet_service_error_tip).show();
                if(requestPage > 0){
                    // Rolls back only while page still equals the failed request's page, e.g. a
                    // failed page 4 sets page to 3 so the next loadData retries page 4.
                    if(page == requestPage) page--;
                    if(view != null) view.showLoadMoreState(1);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try{
                    Result<MessagePageBean<UserCourseListBean>> result =
                            AppOperator.getGson().fromJson(responseString,
                                    new TypeToken<Result<MessagePageBean<UserCourseListBean>>>(){}.getType());
                    if(!result.isSuccess()){
                        ToastUtils.normal(result.getMsg()).show();
                        // Rejections use the message icon and the course empty tip on the first
                        // page, and load-more state 1 on later pages.
                        if(page == 0) view.showTip(R.mipmap.ic_empty_message, R.string.vsui_course_empty_tip);
                        else view.showLoadMoreState(1);
                    }else{
                        if(page == 0){
                            if(result.getResult().getItems().isEmpty()){
                                view.showTip(R.mipmap.ic_empty_message, R.string.vsui_course_empty_tip);
                            }else{
                                view.showNewItems(result.getResult().getItems());

                                // Only a presenter constructed with pageSize 5 calls these, and
                                // only after a non-empty first page.
                                if (pageSize == 5) {
                                    view.resetPaging();
                                    view.setLastTime(result.getResult().getLastTime());
                                }
                            }
                        }else{
                            view.appendItems(result.getResult().getItems());
                        }

                        // Uses isMore rather than getHasMore; true gives state 2, false gives 0.
                        if(result.getResult().isMore()){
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
