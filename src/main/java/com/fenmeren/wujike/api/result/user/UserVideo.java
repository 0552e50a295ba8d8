/*
 * Describes one video of a user. Gson fills the five String fields from JSON, and Parcelable lets
 * Android pass the object between components. writeToParcel and the Parcel constructor are a pair
 * that must handle the same fields in the same order, and CREATOR is what Android calls to rebuild
 * an instance.
 */
package com.fenmeren.wujike.api.result.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UserVideo implements Parcelable {
    @SerializedName(value = "video_id")
    private String videoId;
    @SerializedName(value = "video_cover")
    private String videoCover;
    /**
     * The field names differ from the keys: videoTime is read from video_long_time, and videoTitle
     * from video_introduction.
     */
    @SerializedName(value = "video_long_time")
    private String videoTime;
    @SerializedName(value = "video_href")
    private String videoPath;
    @SerializedName(value = "video_introduction")
    private String videoTitle;

    public String getVideoId() {
        return videoId;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public String getVideoTime() {
        return videoTime;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the written contents include no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in UserVideo(Parcel), or values land in the
        // wrong fields. A null String is written as a null marker and read back as null.
        dest.writeString(this.videoId);
        dest.writeString(this.videoCover);
        dest.writeString(this.videoTime);
        dest.writeString(this.videoPath);
        dest.writeString(this.videoTitle);
    }

    /**
     * This no-arg constructor lets Gson create the object and then set the private fields by
     * reflection, since the class has no setters.
     */
    public UserVideo() {
    }

    protected UserVideo(Parcel in) {
        this.videoId = in.readString();
        this.videoCover = in.readString();
        this.videoTime = in.readString();
        this.videoPath = in.readString();
        this.videoTitle = in.readString();
    }

    /**
     * Android looks for a static field named CREATOR. newArray only allocates the array, so every
     * slot starts out null.
     */
    public static final Parcelable.Creator<UserVideo> CREATOR = new Parcelable.Creator<UserVideo>() {
        @Override
        public UserVideo createFromParcel(Parcel source) {
            return new UserVideo(source);
        }

        @Override
        public UserVideo[] newArray(int size) {
            return new UserVideo[size];
        }
    };
}
