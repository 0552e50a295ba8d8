/*
 * Sends dance comment and reply requests. Each static method packs its arguments into a
 * RequestParams form under fixed field names and posts it to a relative path through
 * ApiHttpClient.post, passing the caller's handler along. No state is kept between calls, so they
 * can be made in any order.
 */
package com.fenmeren.wujike.api;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.fenmeren.wujike.api.client.ApiHttpClient;

/**
 * 舞蹈评论/回复 Api
 */
public class DanceCommentApi {

    private static final String TAG = DanceCommentApi.class.getSimpleName();

    /**
     * 加载舞蹈评论
     *
     * @param danceId         舞蹈编号
     * @param userId          用户编号
     * @param page            页数
     * @param responseHandler 回调函数
     */
    public static void loadDanceCommentList(int danceId, int userId, int page,
                                            AsyncHttpResponseHandler responseHandler) {
        // The dance id goes out as dance_alone_id, the field name both v1 requests in this class
        // use.
        RequestParams params = new RequestParams();
        params.put("dance_alone_id", danceId);
        params.put("user_id", userId);
        params.put("page", page);
        String url = "v1/dance-alone/dance-alone-comment";
        ApiHttpClient.post(url, params, responseHandler);
    }


    /**
     * 加载舞蹈评论详情
     *
     * @param danceId         舞蹈编号
     * @param commentId       评论编号
     * @param userId          用户编号
     * @param page            页数
     * @param responseHandler 回调函数
     */
    public static void loadCommentDetail(int danceId, int commentId, int userId, int page,
                                         AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        // Same dance_alone_id, user_id and page fields as loadDanceCommentList, plus comment_id to
        // name the comment, posted to a different v1 path.
        params.put("dance_alone_id", danceId);
        params.put("comment_id", commentId);
        params.put("user_id", userId);
        params.put("page", page);
        String url = "v1/dance-alone/comment-details";
        ApiHttpClient.post(url, params, responseHandler);
    }

    /**
     * 获取评论列表
     */
    public static void getCommentList(int themeId, int userId, int page,
                                      AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        // This v2 request keys the list by theme_id rather than the dance_alone_id used by the two
        // v1 calls above.
        params.put("theme_id", themeId);
        params.put("user_id", userId);
        params.put("page", page);
        String url = "v2/dance-alone/comment-list";
        ApiHttpClient.post(url, params, responseHandler);
    }

    /**
     * 提交评论，回复时附带被回复人信息
     */
    public static void addDanceComment(int themeId, boolean IsReplay,
                                       int userId, String userName,
                                       String content, int parentId,
                                       int commentId, String commentName,
                                       AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        params.put("theme_id", themeId);
        params.put("user_id", userId);
        params.put("username", userName);
        params.put("content", content);
        // reply_comment_id is sent on every call, reply or not, carrying parentId exactly as the
        // caller passed it.
        params.put("reply_comment_id", parentId);
        // Only a reply adds the replied-to user's name and id; for a plain comment, commentName
        // and commentId are not sent at all.
        if (IsReplay) {
            params.put("reply_username", commentName);
            // The commentId argument is the value that goes out as reply_user_id.
            params.put("reply_user_id", commentId);
        }
        String url = "v2/dance-alone/publish-comment";
        ApiHttpClient.post(url, params, responseHandler);
    }


}
