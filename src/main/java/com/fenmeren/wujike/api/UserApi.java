/*
 * Builds form parameters for the app's user, dance-list, timeline, wallet and course-package
 * server calls, and hands each set to ApiHttpClient.post together with a caller-supplied
 * AsyncHttpResponseHandler. Every method returns void, so results reach the caller only through
 * that handler. The class has no fields, so calls share no state and may be made in any order or
 * concurrently. Most methods build a fresh RequestParams, copy their arguments under fixed keys
 * and post to a versioned relative path. Key names differ between endpoints (uid versus user_id,
 * fid, access_token), so keys must be kept exactly as written when editing. A few methods add
 * fields only under a condition, or pick the endpoint from an argument.
 */
package com.fenmeren.wujike.api;

import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.fenmeren.wujike.api.client.ApiHttpClient;
import com.fenmeren.wujike.api.result.other.DancesCategoryBean;

import java.util.List;

/**
 * 用户帮助类，封装请求参数
 *
 */
public class UserApi {

    /**
     * 修改头像
     *
     * @param userId
     * @param avatarUrl
     * @param token
     * @param httpResponseHandler
     */
    public static void upLoadAvatar(int userId, String avatarUrl, String token, AsyncHttpResponseHandler httpResponseHandler) {
        // Only a URL string is sent under icon_href and no file content is attached, so the image
        // has to be stored somewhere before this call. This v1 endpoint names the user by uid
        // together with the access token.
        RequestParams requestParams = new RequestParams();
        requestParams.put("uid", userId);
        requestParams.put("icon_href", avatarUrl);
        requestParams.put("access_token", token);
        ApiHttpClient.post("v1/user/edit-icon", requestParams, httpResponseHandler);
    }

    /**
     * 修改背景图
     *
     * @param userId
     * @param userBackgroundUrl
     * @param token
     * @param httpResponseHandler
     */
    public static void upLoadUserBackground(int userId, String userBackgroundUrl, String token,
                                            AsyncHttpResponseHandler httpResponseHandler) {
        // Has the same three-field shape as upLoadAvatar, but this v5 endpoint takes the user as
        // user_id and the image as image_href. Copying keys between the two methods would send
        // fields under names this path is not sent elsewhere.
        RequestParams requestParams = new RequestParams();
        requestParams.put("user_id", userId);
        requestParams.put("image_href", userBackgroundUrl);
        requestParams.put("access_token", token);
        ApiHttpClient.post("v5/user/edit-background-image", requestParams, httpResponseHandler);
    }

    /**
     * 修改用户名
     *
     * @param userId
     * @param username
     * @param token
     * @param httpResponseHandler
     */
    public static void changeUserName(int userId, String username, String token, AsyncHttpResponseHandler httpResponseHandler) {
        // The username is forwarded exactly as given, with no trimming, empty check or length
        // check. Validation is left to the caller and to whatever the server answers through the
        // handler.
        RequestParams requestParams = new RequestParams();
        requestParams.put("uid", userId);
        requestParams.put("username", username);
        requestParams.put("access_token", token);
        ApiHttpClient.post("v1/user/edit-username", requestParams, httpResponseHandler);
    }

    /**
     * 修改用户性别
     *
     * @param userId              用户id
     * @param sex                 性别
     * @param token               访问登录密钥
     * @param httpResponseHandler 异步处理类
     */
    public static void changeUserGender(int userId, int sex, String token, AsyncHttpResponseHandler httpResponseHandler) {
        // sex is sent as the raw int with no range check. The meaning of each value is whatever
        // caller and server use; this method only forwards the number.
        RequestParams requestParams = new RequestParams();
        requestParams.put("uid", userId);
        requestParams.put("sex", sex);
        requestParams.put("access_token", token);
        ApiHttpClient.post("v1/user/edit-sex", requestParams, httpResponseHandler);
    }

    /**
     * 修改生日
     *
     * @param userId
     * @param birthday
     * @param token
     * @param httpResponseHandler
     */
    public static void changeUserBirthday(int userId, long birthday, String token, AsyncHttpResponseHandler httpResponseHandler) {
        // birthday is a long forwarded as a number. The caller decides its unit and base, because
        // nothing here converts it.
        RequestParams requestParams = new RequestParams();
        requestParams.put("uid", userId);
        requestParams.put("birthday", birthday);
        requestParams.put("access_token", token);
        ApiHttpClient.post("v1/user/edit-birthday", requestParams, httpResponseHandler);
    }

    /**
     * 修改个人简介
     *
     * @param userId              用户id
     * @param introduction        简介文字
     * @param token               访问登录密钥
     * @param httpResponseHandler 异步处理类
     */
    public static void changeUserIntroduction(int userId, String introduction, String token,
                                              AsyncHttpResponseHandler httpResponseHandler) {
        // The introduction text goes out under the key signature, not introduction.
        // teacherGoRecommend sends its signatures argument under the same key.
        RequestParams requestParams = new RequestParams();
        requestParams.put("uid", userId);
        requestParams.put("signature", introduction);
        requestParams.put("access_token", token);
        ApiHttpClient.post("v1/user/edit-signature", requestParams, httpResponseHandler);
    }

    /**
     * 修改舞种
     *
     * @param userId
     * @param danceId
     * @param token
     * @param httpResponseHandler
     */
    public static void changeUserDanceType(int userId, int danceId, String token, AsyncHttpResponseHandler httpResponseHandler) {
        // Like changeUserDanceAge below, this v5 call names the user by user_id rather than the
        // uid used by the v1 edit calls above. A single dance id is sent per request.
        RequestParams requestParams = new RequestParams();
        requestParams.put("user_id", userId);
        requestParams.put("dance_id", danceId);
        requestParams.put("access_token", token);
        ApiHttpClient.post("v5/user/edit-dance-id", requestParams, httpResponseHandler);
    }

    /**
     * 修改舞龄
     *
     * @param userId
     * @param danceAge
     * @param token
     * @param httpResponseHandler
     */
    public static void changeUserDanceAge(int userId, int danceAge, String token, AsyncHttpResponseHandler httpResponseHandler) {
        // danceAge is forwarded as an int with no bounds check, so zero or negative values are
        // sent unchanged.
        RequestParams requestParams = new RequestParams();
        requestParams.put("user_id", userId);
        requestParams.put("dance_age", danceAge);
        requestParams.put("access_token", token);
        ApiHttpClient.post("v5/user/edit-dance-age", requestParams, httpResponseHandler);
    }

    /**
     * 获取其他用户信息
     *
     * @param userId              登录用户id
     * @param otherId             其他用户id
     * @param vibeSixNum          --
     * @param httpResponseHandler --
     */
    public static void loadOtherUserInfo(int userId, int otherId, int vibeSixNum,
                                         AsyncHttpResponseHandler httpResponseHandler) {
        // Unlike the edit calls above, no access token is sent. The request names the viewer by
        // user_id and the profile by other_id, and passes vibe_six_num through untouched.
        RequestParams requestParams = new RequestParams();
        requestParams.put("user_id", userId);
        requestParams.put("other_id", otherId);
        requestParams.put("vibe_six_num", vibeSixNum);
        ApiHttpClient.post("v5/user/other-user-infor", requestParams, httpResponseHandler);
    }

    /**
     * 获取用户视频列表
     *
     * @param userId              其他用户的id
     * @param loginUserId         登陆用户的id
     * @param page                页数
     * @param httpResponseHandler --
     */
    public static void loadUserVideo(int userId, int loginUserId, int page, AsyncHttpResponseHandler httpResponseHandler) {

        // userId is the profile being viewed and loginUserId is the viewer; they are sent as
        // user_id and login_user_id. page is passed straight through, so the caller owns the page
        // numbering and its starting value.
        RequestParams requestParams = new RequestParams();
        requestParams.put("user_id", userId);
        requestParams.put("login_user_id", loginUserId);
        requestParams.put("page", page);

        ApiHttpClient.post("v5/user/my-video", requestParams, httpResponseHandler);

    }

    /**
     * 获取最近日程
     *
     * @param loginUserId         登陆用户的id
     * @param userId              其他用户的id
     * @param date                日期
     * @param httpResponseHandler --
     */
    public static void loadRecentCourse(int loginUserId, int userId, long date, AsyncHttpResponseHandler httpResponseHandler) {

        // date is the only value that isn't an id, and it is forwarded untouched. The caller
        // therefore picks both its unit and the day it stands for.
        RequestParams requestParams = new RequestParams();
        requestParams.put("user_id", loginUserId);
        requestParams.put("login_id", userId);
        requestParams.put("date", date);

        ApiHttpClient.post("v2-5-7/course/recent-courses", requestParams, httpResponseHandler);

    }

    /**
     * 添加关注
     *
     * @param userId              用户id
     * @param followId            粉丝id
     * @param httpResponseHandler --
     */
    public static void addAttention(int userId, int followId, AsyncHttpResponseHandler httpResponseHandler) {

        // addAttention and cancelAttention send identical uid/fid pairs but post to different API
        // versions: v2 for adding and v1 for removing. Changing one path does not change the
        // other.
        RequestParams requestParams = new RequestParams();
        requestParams.put("uid", userId);
        requestParams.put("fid", followId);

        ApiHttpClient.post("v2/user/add-attention", requestParams, httpResponseHandler);

    }

    /**
     * 取消关注
     *
     * @param userId              用户id
     * @param followId            粉丝id
     * @param httpResponseHandler --
     */
    public static void cancelAttention(int userId, int followId, AsyncHttpResponseHandler httpResponseHandler) {

        // Uses the same uid/fid key layout as addAttention. A caller that swaps userId and
        // followId here sends a different pair from the one it followed.
        RequestParams requestParams = new RequestParams();
        requestParams.put("uid", userId);
        requestParams.put("fid", followId);

        ApiHttpClient.post("v1/user/del-attention", requestParams, httpResponseHandler);

    }

    /**
     * 浏览历史
     *
     * @param loginUserId         登陆用户的id
     * @param page                页数
     * @param httpResponseHandler --
     */
    public static void loadVideoHistory(int loginUserId, int page, AsyncHttpResponseHandler httpResponseHandler) {
        // The history is paged by the caller's page value. Only user_id and page are sent, with no
        // token.
        RequestParams requestParams = new RequestParams();
        requestParams.put("user_id", loginUserId);
        requestParams.put("page", page);
        ApiHttpClient.post("v1/video/look-history", requestParams, httpResponseHandler);

    }

    /**
     * 清除浏览历史
     *
     * @param userId              用户id
     * @param httpResponseHandler --
     */
    public static void cleanVideoHistor(int userId, AsyncHttpResponseHandler httpResponseHandler) {
        // The request carries only user_id and no video id, so this call cannot target a single
        // history entry.
        RequestParams requestParams = new RequestParams();
        requestParams.put("user_id", userId);
        ApiHttpClient.post("v1/video/del-look-history", requestParams, httpResponseHandler);
    }

    /**
     * 手机号码登录
     *
     * @param phone          手机号码
     * @param verifyCode     验证码
     * @param deviceId       设备id
     * @param registrationId 推送id
     * @param thirdType      登录类型
     * @param handler        监听器
     */
    public static void loginPhone(String phone, String verifyCode, String deviceId, int thirdType,
                                  String registrationId, AsyncHttpResponseHandler handler) {
        // login_type separates this phone login from loginThreePart, which posts to the same
        // v2-6-1/user/login path. device_name is fixed to the literal Android on every call.
        RequestParams params = new RequestParams();
        params.put("phone", phone);
        params.put("verify", verifyCode);
        params.put("login_type", thirdType);
        params.put("device_name", "Android");
        params.put("device_id", deviceId);
        params.put("registration_id", registrationId);
        ApiHttpClient.post("v2-6-1/user/login", params, handler);
    }

    /**
     * @param deviceId       机身码
     * @param openId         第三方openid
     * @param unionId        微信unionid
     * @param thirdType      登录类型
     * @param nickname       昵称
     * @param avatarUrl      头像路径
     * @param registrationId 推送id
     * @param handler        监听器
     */
    public static void loginThreePart(String deviceId, int thirdType, String openId,
                                      String avatarUrl, String nickname, String registrationId,
                                      String unionId, AsyncHttpResponseHandler handler) {
        // Shares the login endpoint with loginPhone. This request sends open_id, union_id, icon
        // and username instead of phone and verify, so the two requests differ in which fields
        // they carry and in login_type.
        RequestParams t = new RequestParams();
        t.put("login_type", thirdType);
        t.put("device_name", "Android");
        t.put("device_id", deviceId);
        t.put("open_id", openId);
        t.put("icon", avatarUrl);
        t.put("username", nickname);
        t.put("registration_id", registrationId);
        t.put("union_id", unionId);
        ApiHttpClient.post("v2-6-1/user/login", t, handler);
    }

    /**
     * 发送验证码之前判断是否注册
     *
     * @param phone
     * @param handler
     */
    public static void checkPhone(String phone, AsyncHttpResponseHandler handler) {
        // Only the phone string is sent and no format check happens here. A malformed number
        // reaches the server as typed, so callers should validate it first.
        RequestParams t = new RequestParams();
        t.put("phone", phone);
        ApiHttpClient.post("v1/user/check-phone", t, handler);
    }

    /**
     * 获取绑定手机号码验证码
     *
     * @param phone
     * @param handler
     */
    public static void loadPhoneCode(String phone, AsyncHttpResponseHandler handler) {
        // The body is identical to checkPhone's and only the path differs. The two calls can't be
        // told apart by their parameters.
        RequestParams t = new RequestParams();
        t.put("phone", phone);
        ApiHttpClient.post("v1/user/sendmessage", t, handler);
    }

    /**
     * 手机绑定
     *
     * @param bindType       绑定第三方的类型
     * @param bindId         绑定第三方的用户id
     * @param phone          手机号码
     * @param verifyCode     验证码
     * @param thirdUnid      第三方用户id
     * @param deviceId       机身码
     * @param avatarUrl      头像
     * @param nickname       昵称
     * @param registrationId 推送id
     * @param handler        监听器
     */
    public static void bindPhoneCode(int bindType, String bindId, String phone, String verifyCode,
                                     String thirdUnid, String deviceId, String avatarUrl, String nickname,
                                     String registrationId, AsyncHttpResponseHandler handler) {
        // Merges the phone-login fields (phone, verify) with the third-party fields (open_id,
        // union_id, icon, username) in one request. bindType is sent under login_type, the same
        // key both login methods use.
        RequestParams t = new RequestParams();
        t.put("login_type", bindType);
        t.put("open_id", bindId);
        t.put("phone", phone);
        t.put("verify", verifyCode);
        t.put("union_id", thirdUnid);
        t.put("device_id", deviceId);
        t.put("device_name", "Android");
        t.put("icon", avatarUrl);
        t.put("username", nickname);
        t.put("registration_id", registrationId);
        // Posts to bind-phone rather than login, under the same v2-6-1 prefix as both login calls.
        ApiHttpClient.post("v2-6-1/user/bind-phone", t, handler);
    }


    /**
     * 获取用户信息
     *
     * @param userId              用户id
     * @param token               访问登录密钥
     * @param httpResponseHandler 异步处理类
     */
    public static void user(int userId, String token, AsyncHttpResponseHandler httpResponseHandler) {
        // Fetches a profile with user_id plus token. loadOtherUserInfo is the token-less request
        // that adds other_id.
        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        params.put("access_token", token);
        ApiHttpClient.post("v5/user/user-info", params, httpResponseHandler);
    }

    /**
     * 获取用户舞单
     *
     * @param userId
     * @param page
     * @param handler
     */
    public static void loadUserDanceList(int userId, int page, AsyncHttpResponseHandler handler) {
        RequestParams t = new RequestParams();
        t.put("user_id", userId);
        t.put("type", page);
        ApiHttpClient.post("v1/dance-alone/my-dance-alone", t, handler);
    }

    /**
     * 创建舞单
     *
     * @param userId
     * @param userName
     * @param danceName
     * @param videoId
     * @param handler
     */
    public static void createDanceList(int userId, String userName, String danceName, int videoId,
                                       AsyncHttpResponseHandler handler) {
        // username travels alongside the id, so the creator's display name is part of the request
        // body.
        RequestParams t = new RequestParams();
        t.put("user_id", userId);
        t.put("username", userName);
        t.put("dance_alone_name", danceName);
        // videoId 0 means "no video": the video_id key is left out entirely rather than sent as 0.
        // For example, createDanceList(5, "a", "b", 0, h) posts three fields, while
        // createDanceList(5, "a", "b", 12, h) posts four, the last being video_id=12.
        if (videoId != 0) {
            t.put("video_id", videoId);
        }
        ApiHttpClient.post("v1/dance-alone/create-dance-alone", t, handler);
    }

    /**
     * 修改舞单
     *
     * @param dance_alone_name
     * @param dance_alone_id
     * @param handler
     */
    public static void editDanceList(String dance_alone_name, int dance_alone_id, int visibility, AsyncHttpResponseHandler handler) {
        // Shares the edit-dance-alone endpoint with editAvatar. Here data carries the new name and
        // type carries the visibility value; editAvatar puts the cover URL in data. Apart from the
        // content of data, only the type value passed by the caller differs between the two edits.
        RequestParams t = new RequestParams();
        t.put("data", dance_alone_name);
        t.put("dance_alone_id", dance_alone_id);
        t.put("type", visibility);
        ApiHttpClient.post("v1/dance-alone/edit-dance-alone", t, handler);
    }

    /**
     * 修改舞单封面
     *
     * @param cover
     * @param dance_alone_id
     * @param handler
     */
    public static void editAvatar(String cover, int dance_alone_id, int type, AsyncHttpResponseHandler handler) {
        // Has the same request shape as editDanceList. The type argument chosen by the caller is
        // what separates a cover change from a name or visibility change on this shared endpoint.
        RequestParams t = new RequestParams();
        t.put("data", cover);
        t.put("dance_alone_id", dance_alone_id);
        t.put("type", type);
        ApiHttpClient.post("v1/dance-alone/edit-dance-alone", t, handler);
    }

    /**
     * 删除舞单
     *
     * @param danceId
     * @param handler
     */
    public static void deleteDanceList(String danceId, AsyncHttpResponseHandler handler) {
        RequestParams t = new RequestParams();
        // danceId is a String sent under ids, and this method forwards it unchanged without
        // splitting or checking it. unCollectDanceList uses the same ids key.
        t.put("ids", danceId);
        ApiHttpClient.post("v1/dance-alone/del-dance-alone", t, handler);
    }

    /**
     * 收藏舞单
     *
     * @param userId
     * @param danceId
     * @param handler
     */
    public static void collectDanceList(int userId, int danceId, AsyncHttpResponseHandler handler) {
        // Collecting takes a single int id under dance_alone_id. unCollectDanceList takes a String
        // under ids, so the two calls are not symmetric in their argument types.
        RequestParams t = new RequestParams();
        t.put("user_id", userId);
        t.put("dance_alone_id", danceId);
        ApiHttpClient.post("v1/dance-alone/collect-dance-alone", t, handler);
    }

    /**
     * 取消收藏
     *
     * @param userId
     * @param danceId
     * @param handler
     */
    public static void unCollectDanceList(int userId, String danceId, AsyncHttpResponseHandler handler) {
        // The ids string is forwarded exactly as the caller built it; this method neither splits
        // nor checks it.
        RequestParams t = new RequestParams();
        t.put("user_id", userId);
        t.put("ids", danceId);
        ApiHttpClient.post("v1/dance-alone/abolish-collect-dance-alone", t, handler);
    }

    /**
     * 获取舞单详情
     *
     * @param userId
     * @param danceId
     * @param page
     * @param handler
     */
    public static void loadDanceListDetail(int userId, int danceId, int page, AsyncHttpResponseHandler handler) {
        // user_id, the list id and page are all forwarded unchanged, and no token is sent.
        RequestParams t = new RequestParams();
        t.put("user_id", userId);
        t.put("dance_alone_id", danceId);
        t.put("page", page);
        ApiHttpClient.post("v1/dance-alone/dance-alone-details", t, handler);
    }

    /**
     * 添加视频到舞单
     *
     * @param userId
     * @param videoId
     * @param danceId
     * @param handler
     */
    public static void addVideoToDanceList(int userId, int videoId, int danceId, AsyncHttpResponseHandler handler) {
        // Adds one video per call, so adding several videos to a list takes one request per video
        // id.
        RequestParams t = new RequestParams();
        t.put("user_id", userId);
        t.put("video_id", videoId);
        t.put("dance_alone_id", danceId);
        ApiHttpClient.post("v1/dance-alone/add-dance-alone-video", t, handler);
    }

    /**
     * 移除视频和舞单
     *
     * @param videoId
     * @param danceId
     * @param handler
     */
    public static void deleteVideoToDanceList(int videoId, int danceId, AsyncHttpResponseHandler handler) {
        // Unlike addVideoToDanceList, no user id is sent; only the video and list ids go out.
        RequestParams t = new RequestParams();
        t.put("video_id", videoId);
        t.put("dance_alone_id", danceId);
        ApiHttpClient.post("v1/dance-alone/del-dance-alone-video", t, handler);
    }

    /**
     * 加载今日试听
     *
     * @param userId
     * @param page
     * @param handler
     */
    public static void loadDanceBoxInfo(int userId, int page, AsyncHttpResponseHandler handler) {
        // Posts user_id and page for the dance-box listing. The caller tracks which page comes
        // next.
        RequestParams t = new RequestParams();
        t.put("user_id", userId);
        t.put("page", page);
        ApiHttpClient.post("v1/dance-box/my-dance-box", t, handler);
    }

    /**
     * 修改视频名称
     *
     * @param videoId
     * @param videoName
     * @param handler
     */
    public static void editDanceBoxVideo(int videoId, String videoName, AsyncHttpResponseHandler handler) {
        // The video is addressed by box_video_id, the same key deleteDanceBoxVideo uses. It is not
        // the video_id key used by the dance-list calls.
        RequestParams t = new RequestParams();
        t.put("box_video_id", videoId);
        t.put("name", videoName);
        ApiHttpClient.post("v1/dance-box/edit-video-name", t, handler);
    }

    /**
     * 删除视频
     *
     * @param videoId
     * @param handler
     */
    public static void deleteDanceBoxVideo(int videoId, AsyncHttpResponseHandler handler) {
        // Only box_video_id is sent; no user id or token accompanies the delete.
        RequestParams t = new RequestParams();
        t.put("box_video_id", videoId);
        ApiHttpClient.post("v1/dance-box/del-box-video", t, handler);
    }

    /**
     * 绑定机构
     *
     * @param token
     * @param userId
     * @param orgId
     * @param handler
     */
    public static void bindOrg(String token, int userId, int orgId, AsyncHttpResponseHandler handler) {
        // orgId is sent under shop_id. The access token and user id identify the user being bound.
        RequestParams t = new RequestParams();
        t.put("access_token", token);
        t.put("user_id", userId);
        t.put("shop_id", orgId);
        ApiHttpClient.post("v5/user/teacher-bind-shop", t, handler);
    }

    /**
     * 评论点赞
     *
     * @param userId
     * @param index
     * @param commentId
     * @param handler
     */
    public static void commentLike(int userId, int index, int commentId, AsyncHttpResponseHandler handler) {
        // index is forwarded as type. commentLike and commentUnLike send the same three keys and
        // differ only in path, so whether the like is added or removed depends on which method is
        // called, not on a flag.
        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        params.put("type", index);
        params.put("comment_id", commentId);
        ApiHttpClient.post("v2/comment/comment-like", params, handler);
    }

    /**
     * 评论取消点赞
     *
     * @param userId
     * @param index
     * @param commentId
     * @param handler
     */
    public static void commentUnLike(int userId, int index, int commentId, AsyncHttpResponseHandler handler) {
        // Mirrors commentLike. Passing the same index as the earlier commentLike call keeps the
        // type field identical between the two requests.
        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        params.put("type", index);
        params.put("comment_id", commentId);
        ApiHttpClient.post("v2/comment/abolish-comment-like", params, handler);
    }

    /**
     * 加载关注或者粉丝列表
     *
     * @param userId
     * @param page
     * @param attentionPage
     * @param handler
     */
    public static void loadFollowOrFanslist(int userId, int page, boolean attentionPage,
                                            AsyncHttpResponseHandler handler) {
        // Both lists take the same user_id and page parameters.
        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        params.put("page", page);
        // attentionPage picks the endpoint: true posts to v5/user/attention-list and false to
        // v5/user/fan-list. For example, loadFollowOrFanslist(9, 1, false, h) requests page 1 of
        // user 9's fan list.
        if (attentionPage) {
            ApiHttpClient.post("v5/user/attention-list", params, handler);
        } else {
            ApiHttpClient.post("v5/user/fan-list", params, handler);
        }
    }

    /**
     * 用户签到
     *
     * @param access_token
     * @param user_id
     * @param teacher_id
     * @param class_id
     * @param timestamp
     * @param handler
     */
    public static void userSignIn(String access_token, int user_id, int teacher_id, int class_id,
                                  long timestamp, AsyncHttpResponseHandler handler) {
        // The token and user id identify the user, while teacher_id and class_id name the class.
        // timestamp is a long forwarded without conversion, so the caller sets its unit.
        RequestParams t = new RequestParams();
        t.put("access_token", access_token);
        t.put("user_id", user_id);
        t.put("teacher_id", teacher_id);
        t.put("class_id", class_id);
        t.put("timestamp", timestamp);
        ApiHttpClient.post("v5/user/sign-in", t, handler);
    }

    /**
     * 用户点赞
     *
     * @param userId
     * @param danceId
     * @param handler
     */
    public static void praseDanceList(int userId, int danceId, AsyncHttpResponseHandler handler) {
        // praseDanceList and cancelpraseDanceList send identical user_id and dance_alone_id pairs;
        // only the path decides whether the like is added or removed.
        RequestParams t = new RequestParams();
        t.put("user_id", userId);
        t.put("dance_alone_id", danceId);
        ApiHttpClient.post("v1/dance-alone/like-dance-alone", t, handler);
    }

    /**
     * 用户取消点赞
     *
     * @param userId
     * @param danceId
     * @param handler
     */
    public static void cancelpraseDanceList(int userId, int danceId, AsyncHttpResponseHandler handler) {
        // Sends the same two fields as praseDanceList, posted to the abolish-like path.
        RequestParams t = new RequestParams();
        t.put("user_id", userId);
        t.put("dance_alone_id", danceId);
        ApiHttpClient.post("v1/dance-alone/abolish-like-dance-alone", t, handler);
    }

    /**
     * @param userId
     * @param content
     * @param feedbackType
     * @param pic
     * @param wechat
     * @param email
     * @param handler
     */
    public static void addFeedBack(int userId, CharSequence content, int feedbackType, String pic,
                                   CharSequence wechat, CharSequence email, AsyncHttpResponseHandler handler) {
        // content, wechat and email arrive as CharSequence, so text taken straight from input
        // fields can be passed without calling toString first. pic is a plain String.
        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        params.put("content", content);
        params.put("type", feedbackType);
        params.put("pic", pic);
        // The wechat argument is sent under the key vx.
        params.put("vx", wechat);
        params.put("email", email);
        ApiHttpClient.post("v5/user/add-feedback", params, handler);
    }

    /**
     * 授权音乐使用权
     *
     * @param userId
     * @param handler
     */
    public static void agreeMusicUpload(int userId, AsyncHttpResponseHandler handler) {
        // Carries only user_id; no token is sent with this call.
        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        ApiHttpClient.post("v3/user/agree-upload-music", params, handler);
    }

    /**
     * 拉黑名单
     *
     * @param opUserId
     * @param userId
     * @param handler
     */
    public static void joinBlacklist(int opUserId, int userId, AsyncHttpResponseHandler handler) {
        // The first argument, opUserId, goes out as fid and the second, userId, as uid.
        // removeBlacklist keeps the same mapping, so both calls name the same pair when given the
        // same arguments.
        RequestParams params = new RequestParams();
        params.put("fid", opUserId);
        params.put("uid", userId);
        ApiHttpClient.post("v1/user/add-blacklist", params, handler);
    }

    /**
     * 移除黑名单
     *
     * @param opUserId
     * @param userId
     * @param handler
     */
    public static void removeBlacklist(int opUserId, int userId, AsyncHttpResponseHandler handler) {
        // Uses the same fid/uid mapping as joinBlacklist, posted to del-blacklist.
        RequestParams params = new RequestParams();
        params.put("fid", opUserId);
        params.put("uid", userId);
        ApiHttpClient.post("v1/user/del-blacklist", params, handler);
    }

    /**
     * 获取黑名单列表
     *
     * @param userId
     * @param page
     * @param handler
     */
    public static void loadBlacklist(int userId, int page, AsyncHttpResponseHandler handler) {
        // A paged listing of the user's blacklist, with page forwarded unchanged.
        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        params.put("page", page);
        ApiHttpClient.post("v1/user/blacklist", params, handler);
    }

    /**
     * 获取关注推荐列表
     *
     * @param userId
     * @param page
     * @param handler
     */
    public static void getRecommendFocusList(int userId, int page, AsyncHttpResponseHandler handler) {
        // The recommendation list is paged by the caller. Compare getDynamicFocusList, which sends
        // no page.
        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        params.put("page", page);
        ApiHttpClient.post("v2/user/recommend-list", params, handler);
    }

    /**
     * 获取动态列表
     *
     * @param userId
     * @param handler
     */
    public static void getDynamicFocusList(int userId, AsyncHttpResponseHandler handler) {
        // Posts to v2/user/attention-list with user_id only. This is a different endpoint from the
        // v5 attention-list used by loadFollowOrFanslist, and it carries no page value.
        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        ApiHttpClient.post("v2/user/attention-list", params, handler);
    }

    /**
     * 一键关注通讯录好友
     *
     * @param userId  用户ID
     * @param handler
     */
    public static void followAllFriend(int userId, AsyncHttpResponseHandler handler) {
        // Only the user id is sent. The phone book itself travels only in uploadContacts.
        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        ApiHttpClient.post("v1/user/follow-phonebook-friend", params, handler);
    }

    /**
     * 退出登录
     *
     * @param userId
     * @param handler
     */
    public static void logout(int userId, AsyncHttpResponseHandler handler) {
        // Only user_id is sent; no token or device id is included.
        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        ApiHttpClient.post("v4/user/logout", params, handler);
    }

    /**
     * 获取消息提醒
     *
     * @param userId
     * @param handler
     */
    public static void loadNotice(int userId, AsyncHttpResponseHandler handler) {
        // A single-field request on the v2-6-0 path, with no page and no token.
        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        ApiHttpClient.post("v2-6-0/user/my-info-count", params, handler);
    }

    /**
     * 获取好友列表
     *
     * @param userId
     * @param handler
     */
    public static void getContactsList(int userId, AsyncHttpResponseHandler handler) {
        // Requests the friend list for the user. uploadContacts is the call that sends the phone
        // book, under the same v1/user prefix.
        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        ApiHttpClient.post("v1/user/phonebook-friend", params, handler);
    }

    /**
     * 上传好友列表
     *
     * @param userId
     * @param handler
     */
    public static void uploadContacts(int userId, String phonebook, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        // The whole phone book goes as one String under phonebook. This method does not build or
        // check its format, so the caller serialises the contacts before calling.
        params.put("phonebook", phonebook);
        params.put("user_id", userId);
        ApiHttpClient.post("v1/user/upload-phonebook", params, handler);
    }

    /**
     * @param userId
     * @param sex
     * @param torsId
     * @param danceId
     * @param handler
     */
    public static void sendUploadInfo(int userId, int sex, int torsId, int danceId, AsyncHttpResponseHandler handler) {
        // Sends sex, tors and dance_id in one request with no token. By contrast, changeUserGender
        // and changeUserDanceType each send one of these values with an access token.
        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        params.put("sex", sex);
        params.put("tors", torsId);
        params.put("dance_id", danceId);
        ApiHttpClient.post("v1/user/upload-info", params, handler);
    }

    /**
     * @param dancesCategoryBeans
     * @param handler
     */
    public static void addDancesCategory(List<DancesCategoryBean> dancesCategoryBeans, AsyncHttpResponseHandler handler) {
        // The list becomes one string through its toString, so the body is whatever that method
        // and DancesCategoryBean.toString produce; changing either changes the wire format. A null
        // list throws NullPointerException here, before any request is made.
        RequestParams params = new RequestParams();
        params.put("insert", dancesCategoryBeans.toString());
        ApiHttpClient.post("v1/category/add-dance-category", params, handler);
    }

    /**
     * @param userId
     * @param intro
     * @param visible
     * @param token
     * @param recordCity
     * @param location
     * @param recordLocation
     * @param handler
     */
    public static void pubTextTweet(int userId, String intro, int visible, String token,
                                    String recordCity, String location, String recordLocation, AsyncHttpResponseHandler handler) {
        // This is a text-only post, so no images or video fields are added.
        RequestParams t = new RequestParams();
        t.put("uid", userId);
        t.put("introduction", intro);
        t.put("visibility", visible);
        // 文字动态
        t.put("type", 3);
        t.put("access_token", token);
        // Each location field is added only when non-empty, and TextUtils.isEmpty treats null and
        // "" alike. For example, recordCity null, location "" and recordLocation "Park" send
        // location_name but neither city nor location.
        if (!TextUtils.isEmpty(recordCity)) {
            t.put("city", recordCity);
        }
        if (!TextUtils.isEmpty(location)) {
            t.put("location", location);
        }
        if (!TextUtils.isEmpty(recordLocation)) {
            t.put("location_name", recordLocation);
        }
        ApiHttpClient.post("v5/timeline/publish", t, handler);
    }

    /**
     * @param userId
     * @param intro
     * @param visible
     * @param images
     * @param recordCity
     * @param location
     * @param recordLocation
     * @param token
     * @param handler
     */
    public static void pubImageTweet(int userId, String intro, int visible, String images,
                                     String recordCity, String location, String recordLocation, String token, AsyncHttpResponseHandler handler) {
        // Works like pubTextTweet plus images, a single String the caller has already assembled.
        RequestParams t = new RequestParams();
        t.put("uid", userId);
        t.put("introduction", intro);
        t.put("images", images);
        t.put("visibility", visible);
        // 图片动态
        t.put("type", 1);
        t.put("access_token", token);
        // Follows the same optional-location rule as pubTextTweet: a null or empty value leaves
        // its key out.
        if (!TextUtils.isEmpty(recordCity)) {
            t.put("city", recordCity);
        }
        if (!TextUtils.isEmpty(location)) {
            t.put("location", location);
        }
        if (!TextUtils.isEmpty(recordLocation)) {
            t.put("location_name", recordLocation);
        }
        ApiHttpClient.post("v5/timeline/publish", t, handler);
    }

    /**
     * @param userId
     * @param title
     * @param visible
     * @param cover
     * @param coverWidth
     * @param coverHeight
     * @param videoUrl
     * @param channelId
     * @param longTime
     * @param videoId
     * @param screenStatus
     * @param token
     * @param activityId
     * @param handler
     */
    public static void pubVideoTweet(int userId, String title, int visible, String cover,
                                     int coverWidth, int coverHeight, String videoUrl, String channelId,
                                     String longTime, String videoId, int screenStatus, String token, int activityId, AsyncHttpResponseHandler handler) {
        // title is sent twice, under title and under introduction. Unlike the text and image
        // variants, no location fields are added.
        RequestParams t = new RequestParams();
        t.put("uid", userId);
        t.put("title", title);
        t.put("introduction", title);
        t.put("visibility", visible);
        t.put("cover", cover);
        // The cover size travels as two ints, and the height key is cover_high.
        t.put("cover_width", coverWidth);
        t.put("cover_high", coverHeight);
        t.put("video_href", videoUrl);
        t.put("channel_id", channelId);
        t.put("long_time", longTime);
        // videoId, channelId and longTime are Strings forwarded unchanged, and orientation carries
        // screenStatus. activity_id always goes out, even when activityId is 0.
        t.put("video_id", videoId);
        t.put("orientation", screenStatus);
        t.put("activity_id", activityId);
        // 视频动态
        t.put("type", 2);
        t.put("access_token", token);
        // All three publish methods post to v5/timeline/publish and are told apart by the type
        // field: 1 for images, 2 for video, 3 for text.
        ApiHttpClient.post("v5/timeline/publish", t, handler);
    }

    /**
     * 获取个人用户动态
     *
     * @param loginid
     * @param userId
     * @param page
     * @param handler
     */
    public static void getUserDynamicList(int loginid, int userId, int page, AsyncHttpResponseHandler handler) {
        // loginid goes out as login_user_id and userId as user_id, the same key pair used by
        // getUserCollectList and loadUserVideo.
        RequestParams t = new RequestParams();
        t.put("login_user_id", loginid);
        t.put("user_id", userId);
        t.put("page", page);
        ApiHttpClient.post("v5/timeline/timeline-list", t, handler);
    }

    /**
     * 获取用户收藏动态
     *
     * @param loginid
     * @param userId
     * @param page
     * @param handler
     */
    public static void getUserCollectList(int loginid, int userId, int page, AsyncHttpResponseHandler handler) {
        // Uses the same keys and paging as getUserDynamicList, on a different path.
        RequestParams t = new RequestParams();
        t.put("user_id", userId);
        t.put("login_user_id", loginid);
        t.put("page", page);
        ApiHttpClient.post("v5/timeline/my-collection", t, handler);
    }

    /**
     * 获取用户课程包
     *
     * @param userId
     * @param page
     * @param accessToken
     * @param handler
     */
    public static void loadUserCoursePackage(int userId, int page, String accessToken, AsyncHttpResponseHandler handler) {
        // Pages course packages from the v5 endpoint. loadUseCoursePackage and loadUserDanceCard
        // reach other my-course-packages paths with different parameters.
        RequestParams t = new RequestParams();
        t.put("access_token", accessToken);
        t.put("user_id", userId);
        t.put("page", page);
        ApiHttpClient.post("v5/user/my-course-packages", t, handler);
    }

    /**
     * 获取用户课程包
     *
     * @param userId
     * @param accessToken
     * @param classTable
     * @param handler
     */
    public static void loadUseCoursePackage(int userId, String accessToken, int classTable, AsyncHttpResponseHandler handler) {
        // This call is not paged: it sends the class id under class_id instead of a page, on the
        // v2-10-0/order path.
        RequestParams t = new RequestParams();
        t.put("access_token", accessToken);
        t.put("user_id", userId);
        t.put("class_id", classTable);
        ApiHttpClient.post("v2-10-0/order/my-course-packages", t, handler);
    }

    /**
     * 我的钱包
     *
     * @param userId
     * @param accessToken
     * @param handler
     */
    public static void loadUserWallet(int userId, String accessToken, AsyncHttpResponseHandler handler) {
        // Reads the balance with only the user id and token.
        RequestParams t = new RequestParams();
        t.put("user_id", userId);
        t.put("access_token", accessToken);
        ApiHttpClient.post("v5/user/wallet-balance", t, handler);
    }

    /**
     * 我的充值订单
     *
     * @param userId
     * @param page
     * @param accessToken
     * @param handler
     */
    public static void loadRechargeHistory(int userId, int page, String accessToken, AsyncHttpResponseHandler handler) {
        // loadRechargeHistory and loadRechargeMoneyHistory send the same three fields and differ
        // only in path and version prefix.
        RequestParams t = new RequestParams();
        t.put("user_id", userId);
        t.put("page", page);
        t.put("access_token", accessToken);
        ApiHttpClient.post("v5/recharge/my-record-order", t, handler);
    }

    /**
     * 我的充值记录
     *
     * @param userId
     * @param page
     * @param accessToken
     * @param handler
     */
    public static void loadRechargeMoneyHistory(int userId, int page, String accessToken, AsyncHttpResponseHandler handler) {
        // Has the same body as loadRechargeHistory, posted to the v2-8-0 recharge path.
        RequestParams t = new RequestParams();
        t.put("user_id", userId);
        t.put("page", page);
        t.put("access_token", accessToken);
        ApiHttpClient.post("v2-8-0/recharge/my-recharge-order", t, handler);
    }

    /**
     * 检测新人优惠券
     *
     * @param userId
     * @param accessToken
     * @param handler
     */
    public static void checkCoupons(int userId, String accessToken, AsyncHttpResponseHandler handler) {
        // A check call that sends only the user id and token.
        RequestParams t = new RequestParams();
        t.put("user_id", userId);
        t.put("access_token", accessToken);
        ApiHttpClient.post("v5/user/check-new-coupon", t, handler);
    }

    /**
     * 检测讲座申请状态
     *
     * @param userId
     * @param accessToken
     * @param handler
     */
    public static void checkTeacherApply(int userId, String accessToken, AsyncHttpResponseHandler handler) {
        // Sends the same user id and token pair that teacherGoRecommend sends to the sibling apply
        // path.
        RequestParams t = new RequestParams();
        t.put("user_id", userId);
        t.put("access_token", accessToken);
        ApiHttpClient.post("v5/homepage-teacher/is-apply", t, handler);
    }

    /**
     * 讲座申请
     *
     * @param userId
     * @param accessToken
     * @param coverUrl
     * @param videoId
     * @param danceId
     * @param dancerAge
     * @param signatures
     * @param handler
     */
    public static void teacherGoRecommend(int userId, String accessToken, String coverUrl,
                                          String videoId, int danceId, int dancerAge, String signatures, AsyncHttpResponseHandler handler) {
        // videoId is a String here, while danceId and dancerAge are ints. signatures goes under
        // signature, the same key changeUserIntroduction uses.
        RequestParams t = new RequestParams();
        t.put("user_id", userId);
        t.put("access_token", accessToken);
        t.put("cover", coverUrl);
        t.put("video_id", videoId);
        t.put("dance_id", danceId);
        t.put("dance_age", dancerAge);
        t.put("signature", signatures);
        ApiHttpClient.post("v5/homepage-teacher/apply", t, handler);
    }

    /**
     * 获取讲座视频列表
     *
     * @param userId
     * @param accessToken
     * @param page
     * @param handler
     */
    public static void teacherVideoList(int userId, String accessToken, int page, AsyncHttpResponseHandler handler) {
        // A paged list using the same user id and token pair as the other homepage-teacher calls.
        RequestParams t = new RequestParams();
        t.put("user_id", userId);
        t.put("access_token", accessToken);
        t.put("page", page);
        ApiHttpClient.post("v5/homepage-teacher/video-list", t, handler);
    }

    /**
     * 我的活动
     *
     * @param userId
     * @param accessToken
     * @param page
     * @param status
     * @param handler
     */
    public static void userActivitiesList(int userId, String accessToken, int page, int status, AsyncHttpResponseHandler handler) {
        // status is forwarded as an int alongside page. The values it may take are set by the
        // caller, not checked here.
        RequestParams t = new RequestParams();
        t.put("user_id", userId);
        t.put("access_token", accessToken);
        t.put("page", page);
        t.put("status", status);
        ApiHttpClient.post("v5/activity/mine", t, handler);
    }

    /**
     * 采集人脸
     *
     * @param userId
     * @param accessToken
     * @param filename
     * @param handler
     */
    public static void userInputFace(int userId, String accessToken, String filename, AsyncHttpResponseHandler handler) {
        // is_base64 is always true, so filename is always sent flagged as base64 content. The
        // caller has to pass data in that form.
        RequestParams t = new RequestParams();
        t.put("user_id", userId);
        t.put("access_token", accessToken);
        t.put("filename", filename);
        t.put("is_base64", true);
        ApiHttpClient.post("v5/user/input-face", t, handler);
    }

    /**
     * 解除人脸限制
     *
     * @param userId
     * @param accessToken
     * @param handler
     */
    public static void userRelieveFace(int userId, String accessToken, AsyncHttpResponseHandler handler) {
        // Sends only the user id and token; no face data is included.
        RequestParams t = new RequestParams();
        t.put("user_id", userId);
        t.put("access_token", accessToken);
        ApiHttpClient.post("v5/user/unbind-face", t, handler);
    }

    /**
     * 获取用户课程包
     *
     * @param userId
     * @param status
     * @param page
     * @param accessToken
     * @param handler
     */
    public static void loadUserDanceCard(int userId, int status, int page, String accessToken, AsyncHttpResponseHandler handler) {
        // status and page are both forwarded to the v2-10-0 course-package list. Compare
        // loadUserCoursePackage, which uses the v5 path and sends no status.
        RequestParams t = new RequestParams();
        t.put("user_id", userId);
        t.put("access_token", accessToken);
        t.put("status", status);
        t.put("page", page);
        ApiHttpClient.post("v2-10-0/user/my-course-packages", t, handler);
    }

    /**
     * 获取用户课程包详情
     *
     * @param userId
     * @param courseId
     * @param accessToken
     * @param handler
     */
    public static void loadUserDanceCardDetail(int userId, int courseId, String accessToken, AsyncHttpResponseHandler handler) {
        // The package is addressed by the generic key id, the same key loadUserCourseHistory uses
        // for its courseId.
        RequestParams t = new RequestParams();
        t.put("user_id", userId);
        t.put("access_token", accessToken);
        t.put("id", courseId);
        ApiHttpClient.post("v2-10-0/user/my-course-packages-detail", t, handler);
    }

    /**
     * 获取业务类型
     *
     * @param handler
     */
    public static void getBusinessInfo(AsyncHttpResponseHandler handler) {
        // An empty RequestParams is passed rather than none, so this uses the three-argument post
        // like every other method except loadDanceCardList.
        ApiHttpClient.post("v2-10-0/user-course-packages/get-business-handle-info", new RequestParams(), handler);
    }

    /**
     * 获取用户课程包记录
     *
     * @param courseId
     * @param userId
     * @param page
     * @param accessToken
     * @param handler
     */
    public static void loadUserCourseHistory(int courseId, int userId, int page, String accessToken, AsyncHttpResponseHandler handler) {
        // courseId goes under id, matching loadUserDanceCardDetail, and page pages through the
        // usage records.
        RequestParams t = new RequestParams();
        t.put("user_id", userId);
        t.put("access_token", accessToken);
        t.put("id", courseId);
        t.put("page", page);
        ApiHttpClient.post("v2-6-0/user/my-course-packages-used", t, handler);
    }

    /**
     * 获取舞卡列表
     *
     * @param handler
     */
    public static void loadDanceCardList(AsyncHttpResponseHandler handler) {
        // The two-argument post overload is used here, so no RequestParams object is built at all.
        ApiHttpClient.post("v2-7-0/course-packages/list", handler);
    }

    /**
     * 获取门店可用舞卡列表
     *
     * @param shop_id
     * @param handler
     */
    public static void loadStoreDanceCardList(int shop_id, AsyncHttpResponseHandler handler) {
        // shop_id is the only parameter sent.
        RequestParams t = new RequestParams();
        t.put("shop_id", shop_id);
        ApiHttpClient.post("v2-9-1/shop/course-packages-list", t, handler);
    }

    /**
     * 获取某课程可用舞卡列表
     *
     * @param classtable_id
     * @param handler
     */
    public static void loadCourseDanceCardList(int classtable_id, AsyncHttpResponseHandler handler) {
        // classtable_id is the only parameter sent.
        RequestParams t = new RequestParams();
        t.put("classtable_id", classtable_id);
        ApiHttpClient.post("v2-9-1/course-packages/course-available-list", t, handler);
    }

    /**
     * 获取舞卡详情
     *
     * @param id
     * @param handler
     */
    public static void loadDanceCardDetail(int id, AsyncHttpResponseHandler handler) {
        // id names the card; no user id or token is sent.
        RequestParams t = new RequestParams();
        t.put("id", id);
        ApiHttpClient.post("v2-7-0/course-packages/detail", t, handler);
    }

    /**
     * 获取舞卡门店列表
     *
     * @param id
     * @param longitude
     * @param latitude
     * @param handler
     */
    public static void loadDanceCardStore(int id, String longitude, String latitude, AsyncHttpResponseHandler handler) {
        // longitude and latitude are Strings forwarded unchanged as lng and lat. This method
        // neither parses nor validates them.
        RequestParams t = new RequestParams();
        t.put("id", id);
        t.put("lng", longitude);
        t.put("lat", latitude);
        ApiHttpClient.post("v2-6-0/course-packages/shop-list", t, handler);
    }

    /**
     * Sends the user id and token to v2-6-1/user/forthcoming-course. checkInCourseCode below posts
     * to the same v2-6-1/user prefix with staff credentials.
     */
    public static void checkCourseSign(int userId, String accessToken, AsyncHttpResponseHandler handler) {
        RequestParams t = new RequestParams();
        t.put("user_id", userId);
        t.put("access_token", accessToken);
        ApiHttpClient.post("v2-6-1/user/forthcoming-course", t, handler);
    }

    /**
     * The staff member authenticates with their own id and token under staff_ keys. user_id and
     * class_id, here Strings rather than ints, go with order_no to name the attendee and class.
     */
    public static void checkInCourseCode(int staff_user_id, String staff_access_token,
                                         String order_no, String user_id, String class_id, AsyncHttpResponseHandler handler) {
        RequestParams t = new RequestParams();
        t.put("staff_user_id", staff_user_id);
        t.put("staff_access_token", staff_access_token);
        t.put("order_no", order_no);
        t.put("user_id", user_id);
        t.put("class_id", class_id);
        ApiHttpClient.post("v2-6-1/user/check-in", t, handler);
    }

    /**
     * 激活舞卡
     *
     * @param id
     * @param user_id
     * @param access_token
     * @param handler
     */
    public static void activatedDanceCard(int id, int user_id, String access_token, AsyncHttpResponseHandler handler) {
        // Sends three fields, with the card id under the key id.
        RequestParams t = new RequestParams();
        t.put("id", id);
        t.put("user_id", user_id);
        t.put("access_token", access_token);
        ApiHttpClient.post("v2-7-0/course-packages/activated", t, handler);
    }

    /**
     * 识别城市
     *
     * @param location
     * @param handler
     */
    public static void getCityByPoi(String location, AsyncHttpResponseHandler handler) {
        // location is a single String. This method does not split it into coordinates, so the
        // caller formats it before calling.
        RequestParams t = new RequestParams();
        t.put("location", location);
        ApiHttpClient.post("v2-7-0/lbs/get-city-by-poi", t, handler);
    }

    /**
     * Sends the same single location field as getCityByPoi, posted to the get-camp-city-by-poi
     * path instead.
     */
    public static void getCampCityByPoi(String location, AsyncHttpResponseHandler handler) {
        RequestParams t = new RequestParams();
        t.put("location", location);
        ApiHttpClient.post("v2-7-0/lbs/get-camp-city-by-poi", t, handler);
    }

}
