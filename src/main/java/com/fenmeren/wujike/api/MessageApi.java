package com.fenmeren.wujike.api;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.fenmeren.wujike.api.client.ApiHttpClient;

/**
 * 消息相关API
 */
public class MessageApi {

    /**
     * 加载评论消息列表
     *
     * @param userId          用户编号
     * @param page            页数
     * @param responseHandler 回调函数
     *                        onSuccess(int statusCode, Header[] headers, String response)
     */
    public static void loadCommentMessage(int userId, int page,
                                          AsyncHttpResponseHandler responseHandler) {
        // The three message loaders take the same user and page pair and differ only in path.
        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        params.put("page", page);
        String url = "v5/user/my-comment-info";
        ApiHttpClient.post(url, params, responseHandler);
    }


    /**
     * 加载喜欢视频消息列表
     *
     * @param userId          用户编号
     * @param page            页数
     * @param responseHandler 回调函数
     *                        onSuccess(int statusCode, Header[] headers, String response)
     */
    public static void loadLikeVideoList(int userId, int page,
                                         AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        params.put("page", page);
        String url = "/v5/user/my-like-info";
        ApiHttpClient.post(url, params, responseHandler);
    }

    /**
     * 加载系统消息列表
     *
     * @param userId          用户编号
     * @param page            页数
     * @param responseHandler 回调函数
     *                        onSuccess(int statusCode, Header[] headers, String response)
     */
    public static void loadSystemMessage(int userId, int page,
                                         AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        params.put("page", page);
        String url = "v5/user/my-system-info";
        ApiHttpClient.post(url, params, responseHandler);
    }

    /**
     * 举报接口
     *
     * @param userId          用户编号
     * @param themeId         话题编号
     * @param content         内容
     * @param reportType      举报类型
     * @param responseHandler 回调函数
     *                        onSuccess(int statusCode, Header[] headers, String response)
     */
    public static void report(int userId, int themeId, String content,
                              int reportType, AsyncHttpResponseHandler responseHandler) {

        RequestParams params = new RequestParams();
        // themeId identifies the content being reported.
        params.put("user_id", userId);
        params.put("theme_id", themeId);
        params.put("content", content);
        // reportType goes out under the key lable_id, spelled exactly as the key stands.
        params.put("lable_id", reportType);
        String url = "v5/timeline/inform";
        ApiHttpClient.post(url, params, responseHandler);
    }

}
