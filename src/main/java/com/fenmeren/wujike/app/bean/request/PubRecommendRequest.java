/*
 * Collects what is needed to publish a recommended short video: a video path or id, a cover path,
 * dance and dance-age numbers, and a signature. checkData says whether every required part is
 * present. The class implements Parcelable, so it can pass between Android components:
 * writeToParcel packs the fields, and CREATOR rebuilds them through the Parcel constructor. The
 * no-arg constructor and the chained setters are how a fresh request is filled in.
 */
package com.fenmeren.wujike.app.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenmeren.wujike.api.utils.Strings;

/**
 * 推荐视频上传Bean
 */
public class PubRecommendRequest implements Parcelable {
    //小视频本地地址 或 视频id
    private String videoId;
    //小视频本地地址 或 视频id
    private String videoPath;
    //封面图片地址
    private String coverPath;
    //舞种编号
    private int danceId;
    //舞龄编号
    private int danceAge;
    //个性签名
    private String sign;


    public String getVideoId() {
        return videoId;
    }

    public PubRecommendRequest setVideoId(String videoId) {
        this.videoId = videoId;
        return this;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public PubRecommendRequest setVideoPath(String videoPath) {
        this.videoPath = videoPath;
        return this;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public PubRecommendRequest setCoverPath(String coverPath) {
        this.coverPath = coverPath;
        return this;
    }

    public int getDanceId() {
        return danceId;
    }

    public PubRecommendRequest setDanceId(int danceId) {
        this.danceId = danceId;
        return this;
    }

    public int getDanceAge() {
        return danceAge;
    }

    public PubRecommendRequest setDanceAge(int danceAge) {
        this.danceAge = danceAge;
        return this;
    }

    public String getSign() {
        return sign;
    }

    public PubRecommendRequest setSign(String sign) {
        this.sign = sign;
        return this;
    }

    /**
     * Returns true only when all five checks pass. For example, a request with a cover, videoId
     * "12", danceId 3, danceAge 2 and an empty sign fails on the sign alone.
     */
    public boolean checkData() {
        boolean hasCover = Strings.notNullAndEmpty(coverPath);
        // Either source is enough, so a local path with no id passes, and so does an id with no
        // path.
        boolean hasVideo = Strings.notNullAndEmpty(videoPath) || Strings.notNullAndEmpty(videoId);
        // 0 is the int default, so an id that was never set counts as missing, and an id of 0 can
        // never pass.
        boolean hasDance = danceId != 0;
        boolean hasDanceAge = danceAge != 0;
        boolean hasSign = Strings.notNullAndEmpty(sign);
        return hasCover && hasVideo && hasDance && hasDanceAge && hasSign;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel fields are read back by position, so this order must match the reads in the
        // Parcel constructor exactly. Swapping two writes would load values into the wrong fields.
        dest.writeString(this.videoId);
        dest.writeString(this.videoPath);
        dest.writeString(this.coverPath);
        dest.writeInt(this.danceId);
        dest.writeInt(this.danceAge);
        dest.writeString(this.sign);
    }

    public PubRecommendRequest() {
    }

    /**
     * Reads the fields in the same order writeToParcel wrote them; protected, so outside code
     * rebuilds through CREATOR.
     */
    protected PubRecommendRequest(Parcel in) {
        this.videoId = in.readString();
        this.videoPath = in.readString();
        this.coverPath = in.readString();
        this.danceId = in.readInt();
        this.danceAge = in.readInt();
        this.sign = in.readString();
    }

    /**
     * The Android Parcelable system looks up this static field to rebuild instances from a Parcel
     * and to make typed arrays.
     */
    public static final Parcelable.Creator<PubRecommendRequest> CREATOR = new Parcelable.Creator<PubRecommendRequest>() {
        @Override
        public PubRecommendRequest createFromParcel(Parcel source) {
            return new PubRecommendRequest(source);
        }

        @Override
        public PubRecommendRequest[] newArray(int size) {
            // Returns an array of nulls of the requested size for the system to fill.
            return new PubRecommendRequest[size];
        }
    };
}
