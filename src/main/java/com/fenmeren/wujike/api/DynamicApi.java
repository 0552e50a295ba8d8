package com.fenmeren.wujike.api;

import com.b.a.a.c;
import com.b.a.a.t;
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
                                           c responseHandler) {
        // Same user and page pair as getDynamicList; only the path selects videos instead of the
        // timeline.
        t params = new t();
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
                                      c responseHandler) {
        t params = new t();
        params.put("user_id", userId);
        params.put("page", page);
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
                                          c responseHandler) {
        // location is forwarded as one string. This method does not split, parse or check it.
        t params = new t();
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
                                             c responseHandler) {
        // user_id is put first, but the signature takes themeId first. Both are ints, so swapping
        // them compiles silently.
        t params = new t();
        params.put("user_id", userId);
        params.put("theme_id", themeId);
        params.put("page", page);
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
                                       c responseHandler) {
        // sendDynamicLike and sendUnDynamicLike send the same two fields, so only the path decides
        // like versus undo.
        t params = new t();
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
                                         c responseHandler) {
        t params = new t();
        params.put("theme_id", themeId);
        params.put("user_id", userId);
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
                                       c responseHandler) {
        // Comment likes follow the same pairing: sendUnCommentLike sends identical fields to the
        // abolish- path.
        t params = new t();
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
                                         c responseHandler) {
        t params = new t();
        params.put("comment_id", commentId);
        params.put("user_id", userId);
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
                                      c responseHandler) {
        // dynamicCollect and dynamicUnCollect also differ only in path. Both keep "like" in the
        // path even though they collect.
        t params = new t();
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
                                        c responseHandler) {
        t params = new t();
        params.put("theme_id", themeId);
        params.put("user_id", userId);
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
                                     c responseHandler) {
        // This call and getFollowDynamicList are the only ones in this class that send
        // access_token.
        t params = new t();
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
                                         c responseHandler) {
        t params = new t();
        params.put("theme_id", themeId);
        params.put("user_id", userId);
        String url = "v5/timeline/details";
        ApiHttpClient.post(url, params, responseHandler);
    }


    /**
     * 提交评论
     */
    public static void addDynamicComment(int themeId, int userId, String userName,
                                         String content, int type, int parentId,
                                         int commentId, String commentName,
                                         c responseHandler) {
        // Unlike DanceCommentApi.addDanceComment, all three reply fields are always sent here,
        // whatever the type. commentId goes out as reply_user_id and commentName as
        // reply_username.
        t params = new t();
        params.put("theme_id", themeId);
        params.put("user_id", userId);
        params.put("username", userName);
        params.put("content", content);
        params.put("type", type);
        params.put("reply_comment_id", parentId);
        params.put("reply_user_id", commentId);
        params.put("reply_username", commentName);
        String url = "v5/timeline/publish-comment";
        ApiHttpClient.post(url, params, responseHandler);
    }


    /**
     * 获取关注动态列表
     */
    public static void getFollowDynamicList(int userId, String accessToken, int page,
                                            c responseHandler) {
        // The token travels with paging, so every page request needs a current access token.
        t params = new t();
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
                                            c responseHandler) {
        // danceName is sent exactly as given, with no trimming or encoding here.
        t params = new t();
        params.put("user_id", userId);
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
                                          c responseHandler) {
        // danceId and activityId are always sent together. The method cannot leave either out, so
        // callers must supply a value for both.
        t params = new t();
        params.put("user_id", userId);
        params.put("page", page);
        params.put("dance_id", danceId);
        params.put("activity_id", activityId);
        String url = "v5/timeline/search";
        ApiHttpClient.post(url, params, responseHandler);
    }


}
