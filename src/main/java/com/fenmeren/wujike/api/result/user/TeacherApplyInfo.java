/*
 * Gson-mapped result for a teacher application, carrying an applied flag, an int status, a reason
 * string and a nested VideoInfo. The nested object holds one video's ids, type, creation time,
 * link, cover and a long_time string. Every field is read-only through getters, and Gson sets the
 * fields.
 */
package com.fenmeren.wujike.api.result.user;

import com.google.gson.annotations.SerializedName;

public class TeacherApplyInfo {

    /**
     * is_apply uses Gson's default boolean parsing, with no custom adapter as CouponData uses for
     * is_usable.
     */
    @SerializedName("is_apply")
    private boolean isApply;

    @SerializedName("status")
    private int status;

    /**
     * If the response has no video_info key, Gson leaves this field null, so callers should check
     * getVideoInfo before using it.
     */
    @SerializedName("video_info")
    private VideoInfo videoInfo;

    @SerializedName("reason")
    private String reason;

    /**
     * The getter is named getIsApply rather than isApply.
     */
    public boolean getIsApply() {
        return isApply;
    }

    public int getStatus() {
        return status;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public String getReason() {
        return reason;
    }

    public class VideoInfo {

        @SerializedName("id")
        private int id;

        @SerializedName("video_id")
        private int videoId;

        @SerializedName("video_type")
        private int videoType;

        @SerializedName("create_time")
        private long createTime;

        @SerializedName("video_href")
        private String videoHref;

        @SerializedName("video_cover")
        private String videoCover;

        /**
         * long_time is kept as a String, while create_time in the same object is a long.
         */
        @SerializedName("long_time")
        private String longTime;

        public int getId() {
            return id;
        }

        public int getVideoId() {
            return videoId;
        }

        public int getVideoType() {
            return videoType;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getVideoHref() {
            return videoHref;
        }

        public String getVideoCover() {
            return videoCover;
        }

        public String getLongTime() {
            return longTime;
        }
    }
}
