/*
 * Wraps the home-page recommendation endpoints as static calls that each post a fresh
 * RequestParams through ApiHttpClient.post. Results reach the caller only through the supplied
 * handler. None of these requests carry a token or sign. Two of them post an empty form, and the
 * others add only page plus an optional id.
 */
package com.fenmeren.wujike.api;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.fenmeren.wujike.api.client.ApiHttpClient;

/**
 * 推荐api接口封装
 */

public class RecommendApi {
    /**
     * 获取首页老师列表接口
     */
    public static void getTeacherShowList(AsyncHttpResponseHandler handler) {
        // Posts an empty RequestParams rather than using a GET, so the request still goes out as a
        // POST with no fields.
        RequestParams requestParams = new RequestParams();
        ApiHttpClient.post("v5/recommend/teacher-list", requestParams,handler);
    }

    /**
     * 获取首页活动信息
     */
    public static void getActivitiesList(int page, AsyncHttpResponseHandler handler) {
        RequestParams requestParams = new RequestParams();
        // page is the only field sent; its starting value is defined by the server.
        requestParams.put("page", page);
        ApiHttpClient.post("v5/recommend/activity-list", requestParams,handler);
    }

    /**
     * 获取首页视频
     */
    public static void getVibeVideo(AsyncHttpResponseHandler handler) {
        RequestParams requestParams = new RequestParams();
        ApiHttpClient.post("v5/recommend/main-video", requestParams,handler);
    }
    /**
     * 获取推荐列表
     */
    public static void getRecommendList(int user_id, int page, AsyncHttpResponseHandler handler) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("user_id", user_id);
        requestParams.put("page", page);
        // user_id lets the server tailor the list, and no token is required.
        ApiHttpClient.post("v5/recommend/list", requestParams,handler);
    }
    /**
     * 获取推荐课程列表
     */
    public static void getRecommendCourseList(int id, int page, AsyncHttpResponseHandler handler) {
        RequestParams requestParams = new RequestParams();
        // The list id is sent under the plain key "id" together with page.
        requestParams.put("id", id);
        requestParams.put("page", page);
        ApiHttpClient.post("v5/recommend/course-list", requestParams,handler);
    }
}
