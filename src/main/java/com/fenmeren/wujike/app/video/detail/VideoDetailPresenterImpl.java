/*
 * Drives the video detail screen. Each presenter method sends one request through VideoApi or
 * UserApi, usually with the current user id from AccountHelper, and receives the body in a
 * TextHttpResponseHandler. The handler maps the body with Gson and a TypeToken into a Result of
 * the expected payload type, then reports success or a server message to the view. The view
 * reference is the only shared state: the constructor sets it and unsubscribe clears it. Transport
 * failures are mostly ignored; only loadVideoDetail shows a toast for one.
 */
package com.fenmeren.wujike.app.video.detail;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.api.UserApi;
import com.fenmeren.wujike.api.VideoApi;
import com.fenmeren.wujike.api.client.ApiHttpClient;
import com.fenmeren.wujike.api.result.token.Result;
import com.fenmeren.wujike.api.result.user.UserDanceListInfo;
import com.fenmeren.wujike.api.result.video.CommentOperatingResult;
import com.fenmeren.wujike.api.result.video.VideoDetailData;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.app.video.detail.VideoDetailContract.VideoDetailPresenter;
import com.fenmeren.wujike.app.video.detail.VideoDetailContract.VideoDetailView;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public class VideoDetailPresenterImpl implements VideoDetailPresenter {

    /**
     * Set by the constructor and cleared by unsubscribe. Only loadVideoDetail's success path and
     * its onFailure check it for null before use.
     */
    private VideoDetailView view;

    /**
     * Registers itself with the view through onResult, so the view holds this presenter from
     * construction on.
     */
    public VideoDetailPresenterImpl(VideoDetailView view) {
        this.view = view;
        this.view.onResult(this);
    }

    @Override
    public void subscribe() {

    }

    /**
     * Clears the view and cancels every request on the HTTP client. The true argument lets
     * requests that are already running be interrupted.
     */
    @Override
    public void unsubscribe() {
        this.view = null;
        ApiHttpClient.getHttpClient().cancelAllRequests(true);
    }

    @Override
    public void loadVideoDetail(int videoId) {
        // A guest sends -1 as the user id, while a logged-in user sends AccountHelper.getUserId().
        VideoApi.loadVideoData(AccountHelper.isLogin() ? AccountHelper.getUserId() : -1, videoId, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    // Reads the code field from the raw JSON first, so only a SUCCESS body is
                    // mapped into Result<VideoDetailData>. Code 1500 shows the empty state, and
                    // any other code leaves the view untouched.
                    int code = new JSONObject(s).getInt("code");
                    if (code == Result.SUCCESS) {
                        Type type = new TypeToken<Result<VideoDetailData>>() {
                        }.getType();
                        Result result = AppOperator.getGson().fromJson(s, type);
                        if (view != null) {
                            // Even with a success code, a failed isSuccess or a null payload falls
                            // back to showEmpty.
                            if (result.isSuccess() && result.getResult() != null) {
                                view.showVideoDetail((VideoDetailData) result.getResult());
                            }else{
                                view.showEmpty();
                            }
                        }
                    } else if (code == 1500) {
                        view.showEmpty();
                    }
                } catch (Exception e) {
                    // Malformed JSON, or a body without a code field, ends here and is only
                    // printed.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                if (view != null) {
                    view.showToast("服务器出错，请重试");
                }
            }
        });
    }

    @Override
    public void loadUserDanceList() {
        UserApi.loadUserDanceList(AccountHelper.getUserId(), 0, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    Type type = new TypeToken<Result<List<UserDanceListInfo>>>() {
                    }.getType();
                    Result result = AppOperator.getGson().fromJson(s, type);
                    // A successful, non-null result is cast to List<UserDanceListInfo>. Anything
                    // else shows a failure toast.
                    if (result.isSuccess() && result.getResult() != null) {
                        view.showDanceList((List<UserDanceListInfo>)result.getResult());
                    } else {
                        view.showToast("获取用户舞单数据失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A transport failure produces no view callback here, and the same holds for the
            // remaining handlers below.
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

            }
        });
    }

    /**
     * The first parameter is the dance list id and the second the video id. Both are forwarded to
     * UserApi in that order, after the user id.
     */
    @Override
    public void addVideoToDanceList(int danceListId, int videoId) {
        UserApi.addVideoToDanceList(AccountHelper.getUserId(), danceListId, videoId, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                Type type = new TypeToken<Result<String>>() {
                }.getType();
                Result result = AppOperator.getGson().fromJson(s, type);
                // onDanceListCreated runs before the confirmation toast. Codes 2000 and 2001 show
                // the server's own message, and other codes show nothing.
                if (result.isSuccess()) {
                    view.onDanceListCreated();
                    view.showToast("视频已加入舞单");
                } else if (result.getCode() == 2000) {
                    view.showToast(result.getMsg());
                } else if (result.getCode() == 2001) {
                    view.showToast(result.getMsg());
                }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

            }
        });
    }

    /**
     * The int named type is sent unchanged to VideoApi.videoLike. Inside the handler, a local Type
     * of the same name shadows it.
     */
    @Override
    public void videoLike(int videoId, int type) {
        VideoApi.videoLike(AccountHelper.getUserId(), videoId, type, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    Type type = new TypeToken<Result<CommentOperatingResult>>() {
                    }.getType();
                    Result result = AppOperator.getGson().fromJson(s, type);
                    // Only a success result reaches the view, with its payload cast to
                    // CommentOperatingResult. Failure codes are silent.
                    if (result.isSuccess()) {
                        view.onLikeSuccess((CommentOperatingResult) result.getResult());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

            }
        });
    }

    /**
     * Mirrors videoLike without a type argument and ends in onUnLikeSuccess.
     */
    @Override
    public void videoUnLike(int id) {
        VideoApi.videoUnLike(AccountHelper.getUserId(), id, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    Type type = new TypeToken<Result<CommentOperatingResult>>() {
                    }.getType();
                    Result result = AppOperator.getGson().fromJson(s, type);
                    if (result.isSuccess()) {
                        view.onUnLikeSuccess((CommentOperatingResult) result.getResult());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

            }
        });
    }

    @Override
    public void addAttention(int userId) {
        // The followed user's id comes first and the current user's id second.
        UserApi.addAttention(userId, AccountHelper.getUserId(), new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    Type type = new TypeToken<Result<Object>>() {
                    }.getType();
                    Result result = AppOperator.getGson().fromJson(s, type);
                    if (result.isSuccess()) {
                        view.onAttentionChanged(true);
                    } else if (result.getCode() == 3000 || result.getCode() == 3001 || result.getCode() == 3002 || result.getCode() == 3003) {
                        view.showToast(result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

            }
        });
    }

    @Override
    public void cancelAttention(int userId) {
        UserApi.cancelAttention(userId, AccountHelper.getUserId(), new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    Type type = new TypeToken<Result<Object>>() {
                    }.getType();
                    Result result = AppOperator.getGson().fromJson(s, type);
                    if (result.isSuccess()) {
                        view.onAttentionChanged(false);
                    } else if (result.getCode() == 3000 || result.getCode() == 3001 || result.getCode() == 3002) {
                        view.showToast(result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

            }
        });
    }
}
