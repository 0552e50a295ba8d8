/*
 * Holds a generic page of T items alongside one video record and one music record, plus an int
 * has_more flag, all read by Gson. The video and music objects are public fields as well as having
 * getters.
 */
package com.fenmeren.wujike.api.result.other;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 通同音乐页数据
 */

public class SameMusicPage<T> {

    @SerializedName(value = "list")
    private List<T> items;
    @SerializedName(value = "has_more")
    public int has_more;
    @SerializedName(value = "video")
    public SameMusicVideoInfo mVideoInfo;
    @SerializedName(value = "music")
    public SameMusicBean mMusicBean;


    public List<T> getItems() {
        return items;
    }

    public int getHas_more() {
        return has_more;
    }

    public SameMusicVideoInfo getVideoInfo() {
        return mVideoInfo;
    }

    public SameMusicBean getMusicBean() {
        return mMusicBean;
    }
}
