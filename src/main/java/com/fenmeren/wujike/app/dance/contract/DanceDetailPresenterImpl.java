/*
 * Implements the dance-list detail presenter on top of asynchronous HTTP calls from UserApi,
 * turning each JSON response into view callbacks. The constructor hands itself to the view through
 * onResult, and unsubscribe cancels pending requests and drops the view. A detail reply is read
 * twice: first as raw JSON to check for a login code, then with Gson into a typed Result. Collect,
 * uncollect and delete replies notify the view only when the server reports success and the view
 * is still attached.
 */
package com.fenmeren.wujike.app.dance.contract;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.fenmeren.wujike.api.UserApi;
import com.fenmeren.wujike.api.client.ApiHttpClient;
import com.fenmeren.wujike.api.result.dance.DanceListDetailInfo;
import com.fenmeren.wujike.api.result.token.Result;
import com.fenmeren.wujike.api.result.user.VideoInfo;
import com.fenmeren.wujike.api.utils.AppOperator;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class DanceDetailPresenterImpl implements DanceDetailContract.DanceDetailPresenter {

    /**
     * Set to null by unsubscribe, so callbacks that check it stop touching the screen after
     * detachment.
     */
    private DanceDetailContract.DanceDetailView view;

    public DanceDetailPresenterImpl(DanceDetailContract.DanceDetailView view) {
        this.view = view;
        // The view receives its presenter here, before any request is started.
        this.view.onResult(this);
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
        ApiHttpClient.getHttpClient().cancelAllRequests(true);
        view = null;
    }

    @Override
    public void loadDanceListDetail(final int listId, int listType, final int current) {
        UserApi.loadDanceListDetail(listId, listType, current, new TextHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                view.showLoading();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                if (view != null) {
                    view.showLoadError();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    // A code of 2000 is treated as a login requirement before Gson parsing, so
                    // such a reply never reaches the list callbacks.
                    if (jsonObject.getInt("code") == 2000) {
                        view.showLoginRequired();
                    } else {
                        // The anonymous TypeToken subclass keeps the full generic type
                        // Result<DanceListDetailInfo> for Gson, which a plain class literal would
                        // erase.
                        Type type = new TypeToken<Result<DanceListDetailInfo>>() {
                        }.getType();
                        Result<DanceListDetailInfo> result = AppOperator.getGson().fromJson(responseString, type);

                        // Info and items are shown independently of each other. A null result or
                        // an unsuccessful reply updates nothing, and hideLoading still runs in
                        // onFinish.
                        if (result.isSuccess() && result.getResult() != null) {
                            if (result.getResult().getDanceAloneInfo() != null) {
                                view.showDanceAloneInfo(result.getResult().getDanceAloneInfo());
                            }

                            if (result.getResult().getItems() != null) {
                                // Example: current 0 with no items shows the empty state, while
                                // current 2 with no items does nothing and leaves earlier pages as
                                // they are.
                                if (result.getResult().getItems().size() != 0) {
                                    view.showVideoList(result.getResult().getItems(), current == 0, result.getResult().getHasMore());
                                } else if (current == 0) {
                                    view.showEmpty();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // JSON or parse errors are only logged, so the view gets no error callback,
                    // but onFinish still hides loading.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (view != null) {
                    view.hideLoading();
                }
            }
        });
    }

    @Override
    public void deleteVideoToDanceList(final VideoInfo item, int listId) {
        UserApi.deleteVideoToDanceList(item.getId(), listId, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Type type = new TypeToken<Result<Object>>() {
                }.getType();
                Result<Object> result = AppOperator.getGson().fromJson(responseString, type);

                if (result.isSuccess() && view != null) {
                    view.removeVideo(item);
                }
            }
        });
    }


    @Override
    public void collectDanceList(int listId, int listType) {
        UserApi.collectDanceList(listId, listType, new TextHttpResponseHandler() {


            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Type type = new TypeToken<Result<Object>>() {
                }.getType();
                Result<Object> result = AppOperator.getGson().fromJson(responseString, type);

                if (result.isSuccess() && view != null) {
                    view.onCollectSuccess();
                }
            }
        });
    }

    @Override
    public void unCollectDanceList(int listId, String ids) {
        UserApi.unCollectDanceList(listId, ids, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Type type = new TypeToken<Result<Object>>() {
                }.getType();
                Result<Object> result = AppOperator.getGson().fromJson(responseString, type);

                if (result.isSuccess() && view != null) {
                    view.onUnCollectSuccess();
                }
            }
        });
    }
}
