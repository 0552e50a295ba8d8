package com.fenmeren.wujike.api;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.fenmeren.wujike.api.client.ApiHttpClient;

/**
 * 音乐相关接口
 */
public class MusicApi {

    /**
     * 加载音乐相关的视频信息列表
     *
     * @param musicId         音乐编号
     * @param userId          用户编号
     * @param page            页数
     * @param responseHandler 回调函数
     */
    public static void loadSameMusicInfo(int musicId, int userId, int page,
                                         AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        // The music id is first in both the signature and the keys, ahead of user and page.
        params.put("music_id", musicId);
        params.put("user_id", userId);
        params.put("page", page);
        String url = "v2/music/music-use-video";
        ApiHttpClient.post(url, params, responseHandler);
    }

    /**
     * 获取音乐分类
     *
     * @param responseHandler 回调函数
     */
    public static void musicTypeData(AsyncHttpResponseHandler responseHandler) {
        String url = "v1/music/music-category";
        // Uses the post overload without a parameter set, whereas CourseApi.getCityList passes an
        // empty one.
        ApiHttpClient.post(url, responseHandler);
    }

    /**
     * 获取热门音乐
     *
     * @param userId          用户编号
     * @param page            页数
     * @param responseHandler 回调函数
     */
    public static void hotMusicInfo(int userId, int page,
                                    AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        // Sends user and page only. hotMusicInfo and userCollectMusic send the same pair to
        // different paths.
        params.put("user_id", userId);
        params.put("page", page);
        String url = "v1/music/home-music";
        ApiHttpClient.post(url, params, responseHandler);
    }

    /**
     * 获取用户收藏的音乐
     *
     * @param userId          用户编号
     * @param page            页数
     * @param responseHandler 回调函数
     */
    public static void userCollectMusic(int userId, int page,
                                        AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        params.put("page", page);
        String url = "v1/music/my-collect-music";
        ApiHttpClient.post(url, params, responseHandler);
    }

    /**
     * 用户分享的音乐
     *
     * @param userId          用户编号
     * @param page            页数
     * @param responseHandler 回调函数
     */
    public static void userShareMusic(int userId, int page, AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        params.put("page", page);
        String url = "/v1/music/my-music";
        ApiHttpClient.post(url, params, responseHandler);
    }

    /**
     * 音乐分类具体描述
     *
     * @param userId          用户编号
     * @param cid             分类编号
     * @param musicType       类型
     * @param page            页数
     * @param responseHandler 回调函数
     */
    public static void musicTypeInfo(int userId, String cid, int musicType,
                                     int page, AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        // cid is a String while the other ids in this class are ints, and it is forwarded
        // unchanged. musicType goes out under the key type.
        params.put("cid", cid);
        params.put("type", musicType);
        params.put("page", page);
        String url = "v2/music/category-music-list";
        ApiHttpClient.post(url, params, responseHandler);
    }


    /**
     * 添加音乐到收藏
     *
     * @param userId          用户编号
     * @param musicId         音乐编号
     * @param responseHandler 回调函数
     */
    public static void musicToCollect(int userId, int musicId, AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        // musicToCollect and musicToUncollectint send identical fields, so only the path decides
        // which action runs.
        params.put("user_id", userId);
        params.put("music_id", musicId);
        String url = "v1/music/collect-music";
        ApiHttpClient.post(url, params, responseHandler);
    }

    /**
     * 取消收藏
     *
     * @param userId          用户编号
     * @param musicId         音乐编号
     * @param responseHandler 回调函数
     */
    public static void musicToUncollectint(int userId, int musicId, AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        params.put("music_id", musicId);
        String url = "v1/music/abolish-collect-music";
        ApiHttpClient.post(url, params, responseHandler);
    }

    /**
     * 删除分享的音乐
     *
     * @param userId          用户编号
     * @param musicId         音乐编号
     * @param responseHandler 回调函数
     */
    public static void musicToUnShare(int userId, int musicId, AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        // Same fields as the collect calls, on the del-music path.
        params.put("music_id", musicId);
        String url = "v1/music/del-music";
        ApiHttpClient.post(url, params, responseHandler);
    }
}
