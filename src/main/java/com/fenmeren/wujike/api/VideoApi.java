/*
 * Static helpers for the video, comment, like and dance-box requests. Each one packs its arguments
 * into a RequestParams form and POSTs it to a relative endpoint path through ApiHttpClient.post,
 * which joins the path to the configured server URL. Results reach only the caller's
 * AsyncHttpResponseHandler, because these methods return nothing and keep no state of their own.
 * ApiHttpClient must be set up with init beforehand, because post uses its static client, which
 * stays null until then.
 */
package com.fenmeren.wujike.api;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.fenmeren.wujike.api.client.ApiHttpClient;

public class VideoApi {

    /*
     *
     * 跳舞盒子
     * */
    public static void addDanceBox(int userId,String videoName,int videoId,String videoHref,String startTime,String endTime,AsyncHttpResponseHandler handler)
    {   RequestParams params = new RequestParams();
        // start_time and end_time go out as the caller's strings with no parsing, so the caller
        // decides their format.
        params.put("user_id",userId);
        params.put("video_name",videoName);
        params.put("video_id",videoId);
        params.put("video_href",videoHref);
        params.put("start_time",startTime);
        params.put("end_time",endTime);
        ApiHttpClient.post("v1/dance-box/add-box-video", params, handler);
    }

    /*
    *
    * 舞房 -- 这里是获取完整视频信息的地方
    * */
    public static void loadVideoData(int userId, int videoId, AsyncHttpResponseHandler handler) {
        // Only the user and video ids are sent; the full detail record comes back in the handler.
        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        params.put("video_id", videoId);
        ApiHttpClient.post("v3/video/video-details", params, handler);
    }


    /*
    *
    * 相似推荐
    * */
    public static void loadRecommendVideo(int userId,int videoId,int current_page,AsyncHttpResponseHandler handler)
    {
        RequestParams params = new RequestParams();
        // The server receives the caller's userId under author_id and videoId under dance_id, not
        // under the user_id and video_id keys the other calls use. Paging goes through
        // current_page.
        params.put("author_id", userId);
        params.put("dance_id", videoId);
        params.put("page", current_page);
        ApiHttpClient.post("v1/video/recommend-video", params, handler);
    }

    /*
     *
     * 点赞
     * */
    public static void videoLike(int userId,int id,int video_by_like_user_id, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        params.put("video_id", id);
        // The third argument travels as by_like_user_id, next to the liking user and the video.
        params.put("by_like_user_id", video_by_like_user_id);
        ApiHttpClient.post("v1/video/video-like", params, handler);
    }


    /*
    * 取消点赞
    *
    * */
    public static void videoUnLike(int userId,int id, AsyncHttpResponseHandler handler)
    {
        // Undoing a like needs only the user and the video, with no by_like_user_id.
        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        params.put("video_id", id);
        ApiHttpClient.post("v1/video/abolish-video-like", params, handler);
    }

    /*
    *
    * 老师评论
    * 舞房 - 评论区域
    * */
    public static void loadVideoMasterComment(int videoId, int userId, int page, AsyncHttpResponseHandler handler) {
        // The argument order here is (videoId, userId, page), while loadVideoComment takes
        // (videoId, page, userId), so positional calls between the two are easy to mix up.
        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        params.put("video_id", videoId);
        params.put("page", page);
        ApiHttpClient.post("v1/comment/show-teacher-comment", params, handler);
    }



    /*
    * 普通评论
    * dance room comment
    * */
    public static void loadVideoComment(int videoId, int page, int userId, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("page", page);
        params.put("video_id", videoId);
        params.put("user_id", userId);
        ApiHttpClient.post("v1/comment/comment", params, handler);
    }


    /**
     * @Title: addMasterComment
     * @Description: 添加老师的评论
     */

    public static void addMasterComment(int userId, int video_id, String content, String username, String icon, String tors, int video_comment_parent_id, int content_type, AsyncHttpResponseHandler handler)
    {
        // tors and content_type are sent as given with no checks; video_comment_parent_id is
        // always included, whatever its value.
        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        params.put("video_id", video_id);
        params.put("content", content);
        params.put("username", username);
        params.put("icon", icon);
        params.put("tors", tors);
        params.put("content_type", content_type);
        params.put("video_comment_parent_id", video_comment_parent_id);
        ApiHttpClient.post("v1/comment/teacher-publish-comment", params, handler);
    }


    /*
     * 删除老师的评论
     * */
    public static void deleteMasterComment(int isParentId,int video_comment_id,AsyncHttpResponseHandler handler)
    {
        // Only is_parent_id and comment_id are posted; no user id goes with this request.
        RequestParams params = new RequestParams();
        params.put("is_parent_id",isParentId);
        params.put("comment_id",video_comment_id);
        ApiHttpClient.post("v1/comment/del-teacher-comment", params, handler);
    }

    /*
    * 删除用户评论
    * isParentId 是否是一级评论ID
    * video_comment_id
    * */
    public static void deleteComment(int userId,int video_comment_id,int isParentId,AsyncHttpResponseHandler handler)
    {
        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        params.put("comment_id",video_comment_id);
        // isParentId is sent under the key type here, while deleteMasterComment sends the same
        // kind of flag as is_parent_id.
        params.put("type",isParentId);
        ApiHttpClient.post("v1/comment/del-comment", params, handler);
    }



    /**
     *
     * 获取评论详情
     * */
    public static void loadCommentDetail(int userId,int commentId,int page,AsyncHttpResponseHandler handler)
    {
        RequestParams params = new RequestParams();
        // Paged by page, so the caller fetches further pages by raising it.
        params.put("comment_id",commentId);
        params.put("user_id",userId);
        params.put("page",page);
        ApiHttpClient.post("v1/comment/comment-details", params, handler);
    }


    /*
     *
     * 删除用户视频
     * */
    public static void deleteUserVideo(int videoId,int userId,AsyncHttpResponseHandler handler)
    {
        // Posts the video and user ids only; the caller learns the outcome from the handler.
        RequestParams params = new RequestParams();
        params.put("video_id",videoId);
        params.put("user_id",userId);
        ApiHttpClient.post("v1/video/del-video", params, handler);
    }



    /*
    * 获取用户评论列表
    * */
    public static void getVideoComment(int videoId,int userId,int page,AsyncHttpResponseHandler handler)
    {
        // Uses the v2 comment path and is separate from the v1 request in loadVideoComment,
        // although both send video_id, page and user_id.
        RequestParams params = new RequestParams();
        params.put("video_id",videoId);
        params.put("page",page);
        params.put("user_id",userId);
        ApiHttpClient.post("v2/comment/video-comment", params, handler);
    }


    /*
    * 发送评论
    * relay是否回复
    * userId用户id
    * userName评论人
    * content评论内容
    * parentCommentId父评论id
    * replyUserId回复用户id
    * replyuserName回复用户昵称
    *
    * */
    public static void addVideoComment(int videoId,boolean relay,int userId,String username,String content,int parentCommentId,int replyUserId,String repluUserName,AsyncHttpResponseHandler handler)
    {
        RequestParams params = new RequestParams();
        params.put("video_id",videoId);
        params.put("user_id",userId);
        params.put("username",username);
        params.put("content",content);
        // reply_comment_id is sent every time, but the reply user's name and id are added only
        // when relay is true. For example, relay false posts five fields and relay true posts
        // seven.
        params.put("reply_comment_id",parentCommentId);
        if(relay)
        {
            params.put("reply_username", repluUserName);
            params.put("reply_user_id",replyUserId);
        }
        ApiHttpClient.post("v2/video/publish-comment", params, handler);
    }

    /**
     *  推荐关注的人
     */
    public static void getRecommendFocus(int userId, AsyncHttpResponseHandler handler){
        // Despite the method name, only user_id is posted, to the home recommend-video path.
        RequestParams params = new RequestParams();
        params.put("user_id",userId);
        ApiHttpClient.post("v1/home/recommend-video", params, handler);
    }
}
