package com.fenmeren.wujike.api.notice;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 未读数：消息页（评论、赞、系统消息）与个人中心（课程、优惠券、粉丝、新收到的舞卡/课程包）
 */
public class NoticeBean implements Serializable {

    @SerializedName("message")
    public Message message = new Message();
    @SerializedName("mine")
    public Mine mine = new Mine();

    public static class Message implements Serializable {
        @SerializedName("comment")
        public int comment;
        @SerializedName("like")
        public int like;
        @SerializedName("system")
        public int system;
    }

    public static class Mine implements Serializable {
        @SerializedName("class_num")
        public int classNum;
        @SerializedName("coupon_num")
        public int couponNum;
        @SerializedName("fans_num")
        public int fansNum;
        @SerializedName("new_give_course_packages_num")
        public int newGiveCoursePackagesNum;

        public int getMineCount() {
            return classNum + couponNum + fansNum + newGiveCoursePackagesNum;
        }
    }
}
