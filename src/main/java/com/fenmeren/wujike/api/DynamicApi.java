/*
 * Sends the app's timeline, comment, like and collection requests. Each static method turns its
 * arguments into a RequestParams form with fixed field names and posts it to a relative path
 * through ApiHttpClient.post, along with the caller's handler. Every method except
 * getLocationAddress sends user_id, and only deleteDynamic and getFollowDynamicList add
 * access_token. Likes, comment likes and collections each come as two methods that send identical
 * fields and differ only in path, the second path carrying an abolish- prefix. No state is kept
 * here, so the calls are independent of each other.
 */
package com.fenmeren.wujike.api;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.fenmeren.wujike.api.client.ApiHttpClient;

/**
 * 动态相关接口
 */
public class DynamicApi {

    /**
     * 获取动态视频列表
     *
     * @param userId          用户编号
     * @param page            页数
     * @param responseHandler 回调函数
     */
    public static void getDynamicVideoList(int userId, int page,
                                           AsyncHttpResponseHandler responseHandler) {
        // getDynamicVideoList and getDynamicList send the same user_id and page pair; only the
        // recommend path differs, video-list versus timeline.
        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        params.put("page", page);
        String url = "v5/recommend/video-list";
        ApiHttpClient.post(url, params, responseHandler);
    }
    
    /**
     * 获取动态列表
     *
     * @param userId          用户编号
     * @param page            页数
     * @param responseHandler 回调函数
     */
    public static void getDynamicList(int userId, int page,
                                      AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        params.put("page", page);
        // Unlike the followed feed from getFollowDynamicList, this timeline request carries no
        // access_token.
        String url = "v5/recommend/timeline";
        ApiHttpClient.post(url, params, responseHandler);
    }

    /**
     * 获取推荐位置信息
     *
     * @param location        位置信息
     * @param page            当前页
     * @param responseHandler 回调函数
     */
    public static void getLocationAddress(String location, int page,
                                          AsyncHttpResponseHandler responseHandler) {
        // This is the only request in this class with no user_id; location is passed through as
        // the caller's string, with no parsing or format check here.
        RequestParams params = new RequestParams();
        params.put("location", location);
        params.put("page", page);
        String url = "v5/lbs/get-poi";
        ApiHttpClient.post(url, params, responseHandler);
    }


    /**
     * 加载动态评论列表
     *
     * @param themeId         动态编号
     * @param userId          用户编号
     * @param page            页数
     * @param responseHandler 回调函数
     */
    public static void getDynamicCommentList(int themeId, int userId, int page,
                                             AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        params.put("theme_id", themeId);
        params.put("page", page);
        // This path sits under v5/comment, while the like, collect, delete and detail requests for
        // the same theme id sit under v5/timeline.
        String url = "v5/comment/timeline-comment-list";
        ApiHttpClient.post(url, params, responseHandler);
    }


    /**
     * 发送点赞
     *
     * @param themeId         主题编号
     * @param userId          用户编号
     * @param responseHandler 回调函数
     */
    public static void sendDynamicLike(int themeId, int userId,
                                       AsyncHttpResponseHandler responseHandler) {
        // Pairs with sendUnDynamicLike. Both send theme_id and user_id, so only the path separates
        // the two, and the caller must pick the method that matches the change it wants.
        RequestParams params = new RequestParams();
        params.put("theme_id", themeId);
        params.put("user_id", userId);
        String url = "v5/timeline/timeline-like";
        ApiHttpClient.post(url, params, responseHandler);
    }


    /**
     * 发送取消点赞
     *
     * @param themeId         主题编号
     * @param userId          用户编号
     * @param responseHandler 回调函数
     */
    public static void sendUnDynamicLike(int themeId, int userId,
                                         AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        params.put("theme_id", themeId);
        params.put("user_id", userId);
        // The abolish- prefix is the only difference from sendDynamicLike's path.
        String url = "v5/timeline/abolish-timeline-like";
        ApiHttpClient.post(url, params, responseHandler);
    }

    /**
     * 发送评论点赞
     *
     * @param commentId       评论编号
     * @param userId          用户编号
     * @param responseHandler 回调函数
     */
    public static void sendCommentLike(int commentId, int userId,
                                       AsyncHttpResponseHandler responseHandler) {
        // The comment-like pair mirrors the theme-like pair but keys on comment_id and lives under
        // v5/comment instead of v5/timeline.
        RequestParams params = new RequestParams();
        params.put("comment_id", commentId);
        params.put("user_id", userId);
        String url = "v5/comment/comment-like";
        ApiHttpClient.post(url, params, responseHandler);
    }

    /**
     * 发送取消评论点赞
     *
     * @param commentId       评论编号
     * @param userId          用户编号
     * @param responseHandler 回调函数
     */
    public static void sendUnCommentLike(int commentId, int userId,
                                         AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        params.put("comment_id", commentId);
        params.put("user_id", userId);
        // The abolish- prefix is the only difference from sendCommentLike's path; the fields are
        // identical.
        String url = "v5/comment/abolish-comment-like";
        ApiHttpClient.post(url, params, responseHandler);
    }


    /**
     * 动态收藏
     *
     * @param themeId         主题编号
     * @param userId          用户编号
     * @param responseHandler 回调函数
     */
    public static void dynamicCollect(int themeId, int userId,
                                      AsyncHttpResponseHandler responseHandler) {
        // Collecting uses the same theme_id and user_id form as liking. Its paths end in
        // collection-like, so only the path separates it from timeline-like.
        RequestParams params = new RequestParams();
        params.put("theme_id", themeId);
        params.put("user_id", userId);
        String url = "v5/timeline/collection-like";
        ApiHttpClient.post(url, params, responseHandler);
    }

    /**
     * 动态取消收藏
     *
     * @param themeId         主题编号
     * @param userId          用户编号
     * @param responseHandler 回调函数
     */
    public static void dynamicUnCollect(int themeId, int userId,
                                        AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        params.put("theme_id", themeId);
        params.put("user_id", userId);
        // The abolish- prefix is the only difference from dynamicCollect's path.
        String url = "v5/timeline/abolish-collection-like";
        ApiHttpClient.post(url, params, responseHandler);
    }

    /**
     * 删除动态
     *
     * @param themeId         主题编号
     * @param userId          用户编号
     * @param accessToken     访问凭证
     * @param responseHandler 回调函数
     */
    public static void deleteDynamic(int themeId, int userId, String accessToken,
                                     AsyncHttpResponseHandler responseHandler) {
        // The token is sent only here and in getFollowDynamicList. Nothing here checks it for
        // empty or null before the request goes out.
        RequestParams params = new RequestParams();
        params.put("theme_id", themeId);
        params.put("user_id", userId);
        params.put("access_token", accessToken);
        String url = "v5/timeline/delete";
        ApiHttpClient.post(url, params, responseHandler);
    }


    /**
     * 加载动态详情
     *
     * @param themeId         主题编号
     * @param userId          用户编号
     * @param responseHandler 回调函数
     */
    public static void getDynamicDetails(int themeId, int userId,
                                         AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        params.put("theme_id", themeId);
        params.put("user_id", userId);
        // Details take the same theme_id and user_id pair as the like and collect requests, on the
        // details path.
        String url = "v5/timeline/details";
        ApiHttpClient.post(url, params, responseHandler);
    }


    /**
     * 提交评论
     */
    public static void addDynamicComment(int themeId, int userId, String userName,
                                         String content, int type, int parentId,
                                         int commentId, String commentName,
                                         AsyncHttpResponseHandler responseHandler) {
        // Unlike addDanceComment, every reply field is always sent here. A plain comment still
        // posts reply_comment_id, reply_user_id and reply_username with whatever values the caller
        // passes, and type is forwarded untouched.
        RequestParams params = new RequestParams();
        params.put("theme_id", themeId);
        params.put("user_id", userId);
        params.put("username", userName);
        params.put("content", content);
        params.put("type", type);
        params.put("reply_comment_id", parentId);
        // The commentId argument is the value that goes out as reply_user_id, as in
        // addDanceComment.
        params.put("reply_user_id", commentId);
        params.put("reply_username", commentName);
        String url = "v5/timeline/publish-comment";
        ApiHttpClient.post(url, params, responseHandler);
    }


    /**
     * 获取关注动态列表
     */
    public static void getFollowDynamicList(int userId, String accessToken, int page,
                                            AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        // These are the usual user_id and page paging fields plus access_token, which only this
        // request and deleteDynamic send.
        params.put("user_id", userId);
        params.put("page", page);
        params.put("access_token", accessToken);
        String url = "v5/user/friend-dynamics";
        ApiHttpClient.post(url, params, responseHandler);
    }


    /**
     * 按舞蹈名称获取视频列表
     */
    public static void getVideoCategoryList(int userId, String danceName, int page,
                                            AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        // danceName is sent as free text, while getSearchVideoList below filters by numeric ids on
        // a different path.
        params.put("dance_name", danceName);
        params.put("page", page);
        String url = "v5/timeline/search-by-dance-name";
        ApiHttpClient.post(url, params, responseHandler);
    }


    /**
     * 加载搜索列表
     *
     * @param userId     用户编号，users表字段ID
     * @param page       页数
     * @param danceId    分类ID
     * @param activityId 活动ID
     */
    public static void getSearchVideoList(int userId, int page, int danceId, int activityId,
                                          AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        // dance_id and activity_id are both always sent, so a caller filtering by only one must
        // still pass some value for the other.
        params.put("user_id", userId);
        params.put("page", page);
        params.put("dance_id", danceId);
        params.put("activity_id", activityId);
        String url = "v5/timeline/search";
        ApiHttpClient.post(url, params, responseHandler);
    }


}
