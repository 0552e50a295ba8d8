package com.fenmeren.wujike.api;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.fenmeren.wujike.api.client.ApiHttpClient;

/**
 * 课程相关接口
 */
public class CourseApi {

    /**
     * 加载排课时间日期
     *
     * @param responseHandler onSuccess(int statusCode, Header[] headers,
     *                        String response);
     */
    public static void getCalendarDate(AsyncHttpResponseHandler responseHandler) {
        // Sent as a GET with no parameters, unlike most calls in this class, which POST a
        // parameter set.
        String url = "v5/course/get-calendar";
        ApiHttpClient.get(url, responseHandler);
    }

    /**
     * 加载排课门店列表
     *
     * @param userId          用户编号
     * @param cityId          城市编号
     * @param shopId          门店编号
     * @param date            日期
     * @param longitude       经度
     * @param latitude        纬度
     * @param responseHandler onSuccess(int statusCode, Header[] headers,
     *                        String response);
     */
    public static void getShopCourseList(int userId, int cityId, String shopId,
                                         long date, String longitude, String latitude,
                                         AsyncHttpResponseHandler responseHandler) {
        // shopId is a String here, while getCourseList and getShopDetails take an int, so the
        // value goes out exactly as the caller formatted it. Longitude and latitude are also
        // forwarded as strings, with no rounding or range check.
        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        params.put("city_id", cityId);
        params.put("shop_id", shopId);
        // date is a long and goes out unchanged. This class does no conversion between units, so
        // callers must pass the unit the endpoint expects.
        params.put("date", date);
        params.put("lng", longitude);
        params.put("lat", latitude);
        // This path carries its own version segment (v2-5-7) while neighbouring calls use v5. Each
        // method fixes its version in its own literal, so changing one does not move the others.
        String url = "v2-5-7/course/shop-list";
        ApiHttpClient.post(url, params, responseHandler);
    }

    /**
     * 加载门店课程列表
     *
     * @param userId          用户编号
     * @param shopId          门店编号
     * @param date            日期
     * @param responseHandler onSuccess(int statusCode, Header[] headers,
     *                        String response);
     */
    public static void getCourseList(int userId, int shopId,
                                     long date, AsyncHttpResponseHandler responseHandler) {
        // Sends the same user, shop and date fields as getShopCourseList, but shopId is an int
        // here.
        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        params.put("shop_id", shopId);
        params.put("date", date);
        String url = "v2-5-7/course/course-list";
        ApiHttpClient.post(url, params, responseHandler);
    }


    /**
     * 加载老师的课程列表
     *
     * @param teacherId       老师编号
     * @param date            今天的毫秒数
     * @param accessToken     访问凭证
     * @param responseHandler 回调函数
     */
    public static void getTeacherCourseList(int teacherId, long date,
                                            String accessToken, AsyncHttpResponseHandler responseHandler) {
        // The teacher's id is sent under the key user_id; no separate teacher field goes out. Per
        // the doc above, date holds today's time in milliseconds.
        RequestParams params = new RequestParams();
        params.put("user_id", teacherId);
        params.put("date", date);
        params.put("access_token", accessToken);
        String url = "v5/user/teacher-class";
        ApiHttpClient.post(url, params, responseHandler);
    }

    /**
     * 获取我的课程列表
     *
     * @param accessToken     访问凭证
     * @param userId          用户编号
     * @param status          状态名称
     * @param page            当前页数
     * @param responseHandler onSuccess(int statusCode, Header[] headers,
     *                        String response);
     */
    public static void getMyCourseList(String accessToken, int userId, int status, int page,
                                       AsyncHttpResponseHandler responseHandler) {
        // status is sent as an int and page as given; neither is checked or adjusted here.
        RequestParams params = new RequestParams();
        params.put("access_token", accessToken);
        params.put("user_id", userId);
        params.put("status", status);
        params.put("page", page);
        String url = "v5/user/my-class";
        ApiHttpClient.post(url, params, responseHandler);
    }


    /**
     * 获取课程详情
     *
     * @param userId          用户编号
     * @param classId         课程编号
     * @param responseHandler onSuccess(int statusCode, Header[] headers,
     *                        String response);
     */
    public static void getCourseDetails(int userId, int classId,
                                        AsyncHttpResponseHandler responseHandler) {
        // Only the two ids are sent, with no access token, unlike getMyCourseDetails.
        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        params.put("class_id", classId);
        String url = "v5/course/class-info";
        ApiHttpClient.post(url, params, responseHandler);
    }

    /**
     * 获取课程评论列表
     *
     * @param classId         课程编号
     * @param page            页数
     * @param userId          用户编号
     * @param responseHandler onSuccess(int statusCode, Header[] headers,
     *                        String response);
     */
    public static void getCourseCommentList(int classId, int page, int userId,
                                            AsyncHttpResponseHandler responseHandler) {
        // The signature order is classId, page, userId. All three are ints, so swapping two
        // arguments compiles without any error.
        RequestParams params = new RequestParams();
        params.put("class_id", classId);
        params.put("page", page);
        params.put("user_id", userId);
        String url = "v5/course/course-evaluate-list";
        ApiHttpClient.post(url, params, responseHandler);
    }


    /**
     * 获取门店信息
     *
     * @param shopId          门店编号
     * @param responseHandler onSuccess(int statusCode, Header[] headers,
     *                        String response);
     */
    public static void getShopDetails(int shopId, AsyncHttpResponseHandler responseHandler) {
        // Uses the v2-9-1 shop path, the same version as getStoreTrainingCampList.
        RequestParams params = new RequestParams();
        params.put("shop_id", shopId);
        String url = "v2-9-1/shop/info";
        ApiHttpClient.post(url, params, responseHandler);
    }


    /**
     * 获取课程用户列表
     *
     * @param classId         课程编号
     * @param responseHandler onSuccess(int statusCode, Header[] headers,
     *                        String response);
     */
    public static void getCourseUserList(int classId, AsyncHttpResponseHandler responseHandler) {
        // Only the class id is sent, with no user id or token.
        RequestParams params = new RequestParams();
        params.put("class_id", classId);
        String url = "v5/course/class-users";
        ApiHttpClient.post(url, params, responseHandler);
    }


    /**
     * 提交课程候补
     *
     * @param userId          用户编号
     * @param classId         课程编号
     * @param accessToken     访问凭证
     * @param responseHandler onSuccess(int statusCode, Header[] headers,
     *                        String response);
     */
    public static void addCourseWait(int userId, int classId, String accessToken,
                                     AsyncHttpResponseHandler responseHandler) {
        // addCourseWait and removeCourseWait send identical fields and differ only in path, so the
        // types cannot catch a call to the wrong one.
        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        params.put("class_id", classId);
        params.put("access_token", accessToken);
        String url = "v5/course/save-class-wait";
        ApiHttpClient.post(url, params, responseHandler);
    }


    /**
     * 删除课程候补
     *
     * @param userId          用户编号
     * @param classId         课程编号
     * @param accessToken     访问凭证
     * @param responseHandler onSuccess(int statusCode, Header[] headers,
     *                        String response);
     */
    public static void removeCourseWait(int userId, int classId, String accessToken,
                                        AsyncHttpResponseHandler responseHandler) {
        // Mirrors addCourseWait with the same three fields, on the del- path.
        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        params.put("class_id", classId);
        params.put("access_token", accessToken);
        String url = "v5/course/del-class-wait";
        ApiHttpClient.post(url, params, responseHandler);
    }


    /**
     * 获取评论标签
     *
     * @param responseHandler onSuccess(int statusCode, Header[] headers,
     *                        String response);
     */
    public static void getCommentTag(AsyncHttpResponseHandler responseHandler) {
        // GET with no parameters, like getCalendarDate.
        String url = "v5/course/evaluate-tag-list";
        ApiHttpClient.get(url, responseHandler);
    }


    /**
     * 提交课程评价
     *
     * @param accessToken     访问凭证
     * @param responseHandler onSuccess(int statusCode, Header[] headers,
     *                        String response);
     */
    public static void addCourseComment(int UserId, int courseId, int classId,
                                        int teacherId, int commentStar, String commentTag,
                                        String content, String imageIds, String accessToken,
                                        AsyncHttpResponseHandler responseHandler) {
        // Ten arguments, mostly runs of int or String, so swapping two neighbours compiles
        // silently. commentStar goes out as course_star, commentTag as tag and imageIds as pic,
        // each exactly as passed. Joining several tags or image ids into one string is up to the
        // caller.
        RequestParams params = new RequestParams();
        params.put("user_id", UserId);
        params.put("course_id", courseId);
        params.put("class_id", classId);
        params.put("teacher_id", teacherId);
        params.put("course_star", commentStar);
        params.put("tag", commentTag);
        params.put("content", content);
        params.put("pic", imageIds);
        params.put("access_token", accessToken);
        String url = "v5/course/save-course-evaluate";
        ApiHttpClient.post(url, params, responseHandler);
    }


    /**
     * 获取我的课程详情
     *
     * @param access_token    访问凭证
     * @param sign            签到码
     * @param userId          用户编号
     * @param classId         课程编号
     * @param responseHandler onSuccess(int statusCode, Header[] headers,
     *                        String response);
     */
    public static void getMyCourseDetails(String access_token, String sign,
                                          int userId, int classId,
                                          AsyncHttpResponseHandler responseHandler) {
        // sign is the check-in code from the doc. It is sent together with class_id, so the server
        // receives both identifiers for the course.
        RequestParams params = new RequestParams();
        params.put("access_token", access_token);
        params.put("sign", sign);
        params.put("user_id", userId);
        params.put("class_id", classId);
        String url = "v2-6-1/course/my-course-detail";
        ApiHttpClient.post(url, params, responseHandler);
    }


    /**
     * 检查课程是否点评
     *
     * @param access_token    访问凭证
     * @param userId          用户编号
     * @param sign            签到Sign
     * @param responseHandler onSuccess(int statusCode, Header[] headers,
     *                        String response);
     */
    public static void checkEvaluateInfo(int userId, String sign, String access_token,
                                         AsyncHttpResponseHandler responseHandler) {
        // Identifies the course by sign alone; no class_id is sent, unlike getMyCourseDetails. The
        // signature takes userId first, but access_token is put first.
        RequestParams params = new RequestParams();
        params.put("access_token", access_token);
        params.put("sign", sign);
        params.put("user_id", userId);
        String url = "v5/course/check-course-evaluate";
        ApiHttpClient.post(url, params, responseHandler);
    }

    /**
     * 加载点评详情
     *
     * @param userId          用户编号
     * @param classId         课程编号
     * @param access_token    访问凭证
     * @param responseHandler onSuccess(int statusCode, Header[] headers,
     *                        String response);
     */
    public static void loadEvaluateDetailInfo(int userId, int classId, String access_token,
                                              AsyncHttpResponseHandler responseHandler) {
        // Identifies the course by class_id rather than by sign.
        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        params.put("class_id", classId);
        params.put("access_token", access_token);
        String url = "v5/course/course-evaluate-comment";
        ApiHttpClient.post(url, params, responseHandler);
    }


    /**
     * 获取评论回复列表
     *
     * @param evaluateId      评论编号
     * @param userId          用户编号
     * @param page            页数
     * @param responseHandler onSuccess(int statusCode, Header[] headers,
     *                        String response);
     */
    public static void getCommentList(int evaluateId, int userId, int page,
                                      AsyncHttpResponseHandler responseHandler) {
        // The signature order is evaluateId, userId, page, all ints, so a swap between them
        // compiles silently.
        RequestParams params = new RequestParams();
        params.put("evaluate_id", evaluateId);
        params.put("page", page);
        params.put("user_id", userId);
        String url = "v5/course/course-evaluate-comment-list";
        ApiHttpClient.post(url, params, responseHandler);
    }


    /**
     * 提交回复内容
     *
     * @param evaluateId      评价编号
     * @param userId          用户编号
     * @param content         回复内容
     * @param replyParentId   回复评论编号
     * @param replyUserId     回复人
     * @param responseHandler onSuccess(int statusCode, Header[] headers,
     *                        String response);
     */
    public static void addCommentData(int evaluateId, int userId, String content,
                                      int replyParentId,
                                      int replyUserId, AsyncHttpResponseHandler responseHandler) {
        // reply_parent_id and reply_user_id are always sent. There is no branch for a reply
        // without a target, unlike DanceCommentApi.addDanceComment.
        RequestParams params = new RequestParams();
        params.put("evaluate_id", evaluateId);
        params.put("user_id", userId);
        params.put("content", content);
        params.put("reply_parent_id", replyParentId);
        params.put("reply_user_id", replyUserId);
        String url = "v5/course/course-evaluate-comment-publish";
        ApiHttpClient.post(url, params, responseHandler);
    }


    /**
     * 课程评论点赞
     *
     * @param evaluateId      评价编号
     * @param userId          用户编号
     * @param responseHandler 回调函数
     */
    public static void sendCourseEvaluateLike(int evaluateId,
                                              int userId, AsyncHttpResponseHandler responseHandler) {
        // Likes an evaluation, keyed by evaluate_id. The reply-like calls below key by comment_id
        // instead.
        RequestParams params = new RequestParams();
        params.put("evaluate_id", evaluateId);
        params.put("user_id", userId);
        String url = "v5/course/course-evaluate-like";
        ApiHttpClient.post(url, params, responseHandler);
    }


    /**
     * 课程点评回复点赞
     *
     * @param commentId       回复点评编号
     * @param userId          用户编号
     * @param responseHandler 回调函数
     */
    public static void sendCourseEvaluateCommentLike(int commentId,
                                                     int userId,
                                                     AsyncHttpResponseHandler responseHandler) {
        // deleteCourseEvaluateComment sends the same two fields to delete the comment instead.
        RequestParams params = new RequestParams();
        params.put("comment_id", commentId);
        params.put("user_id", userId);
        String url = "v5/course/course-evaluate-comment-like";
        ApiHttpClient.post(url, params, responseHandler);
    }


    /**
     * 删除课程点评回复
     *
     * @param commentId       回复点评编号
     * @param userId          用户编号
     * @param responseHandler 回调函数
     */
    public static void deleteCourseEvaluateComment(int commentId,
                                                   int userId,
                                                   AsyncHttpResponseHandler responseHandler) {
        // Same fields as sendCourseEvaluateCommentLike, on the comment's -delete path.
        RequestParams params = new RequestParams();
        params.put("comment_id", commentId);
        params.put("user_id", userId);
        String url = "v5/course/course-evaluate-comment-delete";
        ApiHttpClient.post(url, params, responseHandler);
    }


    /**
     * 加载城市列表
     *
     * @param responseHandler onSuccess(int statusCode, Header[] headers,
     *                        String response);
     */
    public static void getCityList(AsyncHttpResponseHandler responseHandler) {
        // Posts an empty parameter set rather than using a GET, so this request is a POST with no
        // fields.
        String url = "v5/course/city-list";
        ApiHttpClient.post(url, new RequestParams(), responseHandler);
    }


    /**
     * 加载训练营城市列表
     *
     * @param responseHandler onSuccess(int statusCode, Header[] headers,
     *                        String response);
     */
    public static void getCampCityList(AsyncHttpResponseHandler responseHandler) {
        // The training-camp counterpart of getCityList, on the v2-5-7 path, also posting an empty
        // set.
        String url = "v2-5-7/course/camp-city-list";
        ApiHttpClient.post(url, new RequestParams(), responseHandler);
    }


    /**
     * 获取城市门店列表
     *
     * @param cityId          城市编号
     * @param longitude       设备经度
     * @param latitude        设备纬度
     * @param responseHandler onSuccess(int statusCode, Header[] headers,
     *                        String response);
     */
    public static void getCityShopList(int cityId, String longitude, String latitude,
                                       AsyncHttpResponseHandler responseHandler) {
        // Sends cityId plus the device position as strings. getCampCityShopList sends exactly the
        // same fields to a different path.
        RequestParams params = new RequestParams();
        params.put("city_id", cityId);
        params.put("lng", longitude);
        params.put("lat", latitude);
        String url = "v5/course/city-shops";
        ApiHttpClient.post(url, params, responseHandler);
    }

    /**
     * 获取训练营城市门店列表
     *
     * @param cityId          城市编号
     * @param longitude       设备经度
     * @param latitude        设备纬度
     * @param responseHandler onSuccess(int statusCode, Header[] headers,
     *                        String response);
     */
    public static void getCampCityShopList(int cityId, String longitude, String latitude,
                                           AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        params.put("city_id", cityId);
        params.put("lng", longitude);
        params.put("lat", latitude);
        String url = "v2-5-7/course/camp-city-shops";
        ApiHttpClient.post(url, params, responseHandler);
    }

    /**
     * 发送门店选择数据
     *
     * @param shopId          门店编号
     * @param userId          用户编号
     * @param time            日期
     * @param longitude       经度
     * @param latitude        纬度
     * @param responseHandler onSuccess(int statusCode, Header[] headers,
     *                        String response);
     */
    public static void sendSelectShop(String shopId, int userId, long time,
                                      String longitude, String latitude,
                                      AsyncHttpResponseHandler responseHandler) {
        // Sends the same fields as getShopCourseList, with time going out under the key date.
        // shopId is a String, as it is there.
        RequestParams params = new RequestParams();
        params.put("shop_id", shopId);
        params.put("user_id", userId);
        params.put("date", time);
        params.put("lng", longitude);
        params.put("lat", latitude);
        String url = "v5/course/city-list";
        ApiHttpClient.post(url, params, responseHandler);
    }

    /**
     * 加载指定老师列表
     *
     * @param cityId          城市编号
     * @param shopId          门店编号列表
     * @param page            当前页数
     * @param responseHandler 回调函数
     *                        onSuccess(int statusCode, Header[] headers, String response);
     */
    public static void getAssignTeacherList(int cityId, String shopId,
                                            int page, AsyncHttpResponseHandler responseHandler) {
        // shopId is a String that the doc calls a list of shop ids. This method does no joining or
        // splitting and forwards the string as given.
        RequestParams params = new RequestParams();
        params.put("city_id", cityId);
        params.put("shop_id", shopId);
        params.put("page", page);
        String url = "v5/course/city-shop-teachers";
        ApiHttpClient.post(url, params, responseHandler);
    }

    /**
     * 获取门店老师列表
     *
     * @param shopId          门店编号
     * @param page            页数
     * @param responseHandler 回调函数
     */
    public static void getStoreTeacherList(int shopId, int page,
                                           AsyncHttpResponseHandler responseHandler) {
        // Here shopId is an int, on the v5/shop path.
        RequestParams params = new RequestParams();
        params.put("shop_id", shopId);
        params.put("page", page);
        String url = "v5/shop/shop-teachers";
        ApiHttpClient.post(url, params, responseHandler);
    }

    /**
     * 获取门店的评论列表
     *
     * @param userId          用户编号
     * @param shopId          门店编号
     * @param page            页数
     * @param responseHandler 回调函数
     */
    public static void getStoreEvaluateList(int userId, int shopId, int page,
                                            AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        params.put("shop_id", shopId);
        params.put("page", page);
        String url = "v5/shop/shop-evaluate-list";
        ApiHttpClient.post(url, params, responseHandler);
    }

    /**
     * 根据门店编号加载训练营列表
     *
     * @param shopId          门店编号
     * @param cityId          城市编号
     * @param page            页数
     * @param responseHandler 回调函数
     */
    public static void getTrainingCampList(String shopId, int cityId, int page,
                                           AsyncHttpResponseHandler responseHandler) {
        // shopId is a String and cityId an int, and both are always sent.
        RequestParams params = new RequestParams();
        params.put("shop_id", shopId);
        params.put("city_id", cityId);
        params.put("page", page);
        String url = "v2-5-7/course/training-camp-list";
        ApiHttpClient.post(url, params, responseHandler);
    }

    /**
     * 加载门店训练营列表
     *
     * @param shopId          门店编号
     * @param responseHandler 回调函数
     */
    public static void getStoreTrainingCampList(int shopId, AsyncHttpResponseHandler responseHandler) {
        // Takes an int shopId, unlike getTrainingCampList, and sends no city or page.
        RequestParams params = new RequestParams();
        params.put("shop_id", shopId);
        String url = "v2-9-1/shop/training-camp-list";
        ApiHttpClient.post(url, params, responseHandler);
    }

    /**
     * 获取用户训练营列表
     *
     * @param accessToken     访问凭证
     * @param userId          用户编号
     * @param page            页数
     * @param responseHandler 回调函数
     */
    public static void getUserTrainingCamp(String accessToken, int userId, int page,
                                           AsyncHttpResponseHandler responseHandler) {
        // The signature takes accessToken first, but user_id is put first.
        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        params.put("access_token", accessToken);
        params.put("page", page);
        String url = "v2-5-7/course/my-training-camp";
        ApiHttpClient.post(url, params, responseHandler);
    }

    /**
     * 根据训练营编号加载训练营详情
     *
     * @param userId          用户编号
     * @param campId          训练营编号
     * @param responseHandler 回调函数
     */
    public static void getTrainingCampDetail(int userId, int campId,
                                             AsyncHttpResponseHandler responseHandler) {
        // Sends no access token, only the user id and camp id.
        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        params.put("camp_id", campId);
        String url = "v2-5-7/course/training-camp-detail";
        ApiHttpClient.post(url, params, responseHandler);
    }

    /**
     * 加载课程可使用的课程卡列表
     *
     * @param classId         课程编号
     * @param responseHandler 回调函数
     */
    public static void loadCourseDanceCard(int classId,
                                           AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        params.put("class_id", classId);
        // Only class_id is sent, with no user id or token, so nothing on this side narrows the
        // list by user.
        String url = "v2-6-0/course-packages/course-available";
        ApiHttpClient.post(url, params, responseHandler);
    }


}
