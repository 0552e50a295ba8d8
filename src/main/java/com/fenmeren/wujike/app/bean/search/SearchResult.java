/*
 * Gson target for a search response, holding three lists read from user_list, video_list and
 * topic_list. A key absent from the JSON leaves its list null rather than empty, so check for null
 * before iterating.
 */
package com.fenmeren.wujike.app.bean.search;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchResult {
    @SerializedName("user_list")
    private List<SearchUserResult> userData;
    @SerializedName("video_list")
    private List<SearchVideoResult> videoData;
    /**
     * Typed as List<Object>, so Gson fills it with generic values, such as maps for JSON objects,
     * instead of a dedicated class. Callers must cast or convert each element.
     */
    @SerializedName("topic_list")
    private List<Object> topicData;

    /**
     * An explicit no-arg constructor that leaves all three lists null until Gson or the setters
     * fill them.
     */
    public SearchResult() {
    }

    public List<SearchUserResult> getUserData() {
        return userData;
    }

    public void setUserData(List<SearchUserResult> userData) {
        this.userData = userData;
    }

    public List<SearchVideoResult> getVideoData() {
        return videoData;
    }

    public void setVideoData(List<SearchVideoResult> videoData) {
        this.videoData = videoData;
    }

    public List<Object> getTopicData() {
        return topicData;
    }

    public void setTopicData(List<Object> topicData) {
        this.topicData = topicData;
    }
}
