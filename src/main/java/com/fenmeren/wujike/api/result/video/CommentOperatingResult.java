/*
 * Holds the two experience amounts returned after a comment action, which Gson maps from the
 * exp_basics and like_regulation keys; a key absent from the response leaves its int at 0.
 */
package com.fenmeren.wujike.api.result.video;

import com.google.gson.annotations.SerializedName;

/**
 * 评论成功后返回的数据
 */
public class CommentOperatingResult {

    /**
     * like_regulation : 点赞触发经验
     * exp_basics : 发布评论触发经验
     */

    @SerializedName(value = "exp_basics")
    private int exp_basics;
    @SerializedName(value = "like_regulation")
    private int like_regulation;

    public int getExp_basics() {
        return exp_basics;
    }

    public void setExp_basics(int exp_basics) {
        this.exp_basics = exp_basics;
    }

    public int getLike_regulation() {
        return like_regulation;
    }

    public void setLike_regulation(int like_regulation) {
        this.like_regulation = like_regulation;
    }
}
