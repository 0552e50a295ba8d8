/*
 * Static wrappers that each send one request through ApiHttpClient to a relative, versioned
 * endpoint path and hand the caller's AsyncHttpResponseHandler the raw response. Each method
 * either builds RequestParams from its arguments or sends none. No response is parsed, cached or
 * retried here, and the HTTP method (GET or POST) is fixed per endpoint, so callers must not
 * assume one.
 */
package com.fenmeren.wujike.api;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.fenmeren.wujike.api.client.ApiHttpClient;

public class CommonApi {

    /**
     * A POST with no parameters: the hot-search list depends only on the endpoint.
     */
    public static void loadSearchHotTop(AsyncHttpResponseHandler responseHandler){
        ApiHttpClient.post("v1/search/search-top", responseHandler);
    }

    /**
     * 搜索下一页
     * @param q 搜索词
     * @param type 类型
     * @param page 页数
     */
    public static void  loadSearchFollow(String q,String type,int page, int user_id,AsyncHttpResponseHandler responseHandler){
        // Sent as GET, so these four fields go into the query string. loopj turns the int values
        // into strings.
        RequestParams requestParams = new RequestParams();
        requestParams.put("q",q);
        requestParams.put("type",type);
        requestParams.put("page",page);
        requestParams.put("user_id", user_id);
        ApiHttpClient.get("v1/search/search-nickname", requestParams,responseHandler);
    }

    /**
     * 获取搜索结果第一页接口
     * @param q   搜索词
     */
    public static void loadSearchResult(String q,int userId, AsyncHttpResponseHandler responseHandler){
        // The first result page takes no type or page. The paged overload below asks for the rest,
        // one type at a time.
        RequestParams requestParams = new RequestParams();
        requestParams.put("q",q);
        requestParams.put("user_id", userId);
        ApiHttpClient.get("v1/search/search", requestParams,responseHandler);
    }

    /**
     * 按类型分页获取搜索结果
     */
    public static void loadSearchResult(String q,int userId,int type ,int page,AsyncHttpResponseHandler responseHandler){
        // Here type is an int, while loadSearchFollow takes it as a String. Both reach the server
        // as the same text form.
        RequestParams requestParams = new RequestParams();
        requestParams.put("q",q);
        requestParams.put("type",type);
        requestParams.put("user_id", userId);
        requestParams.put("page",page);
        ApiHttpClient.get("v1/search/search-by-type", requestParams,responseHandler);
    }

    /**
     * STS临时令牌
     */
    public static void getSTSToken(AsyncHttpResponseHandler responseHandler){
        // A POST with no body. The returned temporary credentials are for the caller to use.
        ApiHttpClient.post("common/sts-token", responseHandler);
    }


    /**
     * 阿里云路径获取
     */
    public static void getAliUpload(String file_name,AsyncHttpResponseHandler responseHandler){
        RequestParams requestParams = new RequestParams();
        requestParams.put("file_name",file_name);
        // type is always sent as 0 here. Callers have no way to choose it.
        requestParams.put("type",0);
        ApiHttpClient.post("common/aliyun-upload",requestParams, responseHandler);
    }

    /**
     * 首页推荐接口
     */
    public static void loadHomeRecommend(int userId,AsyncHttpResponseHandler responseHandler) {
        // Only the user id is sent, so each user gets their own recommendations.
        RequestParams requestParams = new RequestParams();
        requestParams.put("user_id", userId);
        ApiHttpClient.post("v1/home/recommend", requestParams, responseHandler);
    }

    /**
     * 首页每个模块下的一页利用接口
     * @param module_id  模块id
     * @param page    第几页
     * @param user_id   使用者id
     */
    public static void loadModuleDetail(int module_id,int page,int user_id,AsyncHttpResponseHandler responseHandler) {
        // page and user_id are sent with module_id, so each call fetches one page of one module
        // for one user.
        RequestParams requestParams = new RequestParams();
        requestParams.put("module_id", module_id);
        requestParams.put("page", page);
        requestParams.put("user_id", user_id);
        ApiHttpClient.post("v1/home/module-list", requestParams, responseHandler);
    }

    /**
     * 获取首页频道接口
     */
    public static void loadChannelData(AsyncHttpResponseHandler responseHandler) {
        RequestParams requestParam = new RequestParams();
        // An empty RequestParams object is still passed, so the POST goes out with no form fields.
        ApiHttpClient.post("v3/category/home-channel", requestParam, responseHandler);
    }

    /**
     * 独舞
     * @param sort 排序方式
     * @param page   页码
     */
    public static void loadDanceList(int sort, int page, AsyncHttpResponseHandler responseHandler){
        RequestParams requestParams = new RequestParams();
        // sort and page pass through unchecked. Valid values are decided by the server.
        requestParams.put("sort",sort);
        requestParams.put("page", page);
        ApiHttpClient.post("v1/dance-alone/home-dance-alone", requestParams, responseHandler);
    }

    /**
     * 上传视频
     * @param visibility  是否公开
     */
    public static void uploadVideo(int uid, String cover, int cover_width,int cover_high,String video_href,String title,
                               String introduction,String channel_id,String long_time,int video_type,int music_id,
                               int is_upload_music,String music_name,String music_href,String singer,String music_long_time,
                               String video_id,int boutique_id, int visibility,AsyncHttpResponseHandler responseHandler){
        // Each argument maps one-to-one to a form field of the same name. Ids and durations given
        // as Strings are sent unchanged.
        RequestParams requestParams = new RequestParams();
        requestParams.put("uid",uid);
        requestParams.put("cover",cover);
        requestParams.put("cover_width",cover_width);
        requestParams.put("cover_high", cover_high);
        requestParams.put("video_href",video_href);
        requestParams.put("title",title);
        requestParams.put("introduction",introduction);
        requestParams.put("channel_id",channel_id);
        requestParams.put("long_time",long_time);
        requestParams.put("video_type",video_type);
        requestParams.put("music_id",music_id);
        requestParams.put("is_upload_music",is_upload_music);
        requestParams.put("music_name",music_name);
        requestParams.put("music_href",music_href);
        requestParams.put("singer",singer);
        requestParams.put("music_long_time",music_long_time);
        requestParams.put("video_id",video_id);
        requestParams.put("boutique_id",boutique_id);
        requestParams.put("visibility", visibility); //是否公开
        ApiHttpClient.post("v3/video/upload-video", requestParams, responseHandler);

    }

    /**
     * 动态关注列表接口
     */
    public static void getDynamicFocusListData(int user_id,int page,AsyncHttpResponseHandler responseHandler){
        // This fetches one page of the dynamic feed for the given user.
        RequestParams requestParams = new RequestParams();
        requestParams.put("user_id",user_id);
        requestParams.put("page",page);
        ApiHttpClient.post("v1/home/dynamic-list", requestParams, responseHandler);
    }

    /**
     * 获取充值列表数据
     */
    public static void loadRechargeData(AsyncHttpResponseHandler responseHandler) {
        // A GET with no parameters, under a different version prefix from the other endpoints.
        ApiHttpClient.get("v2-8-0/recharge/config-list", responseHandler);
    }

    /**
     * 获取课程包列表
     */
    public static void loadCoursePackageData(AsyncHttpResponseHandler responseHandler) {
        // A GET with no parameters that returns the course-package list.
        ApiHttpClient.get("v5/course-packages/list", responseHandler);
    }

    /**
     * 首页banner图接口
     */
    public static void loadHomeBanner(AsyncHttpResponseHandler responseHandler) {
        // A POST with no parameters, unlike the GET endpoints above.
        ApiHttpClient.post("v2-5-7/home/banner", responseHandler);
    }

}
