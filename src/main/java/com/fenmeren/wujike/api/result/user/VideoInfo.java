package com.fenmeren.wujike.api.result.user;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 舞单中的一个视频
 */
public class VideoInfo implements Parcelable {
    private int id;
    private String video_title;
    private String video_cover;

    public int getId() {
        return id;
    }

    public String getVideo_title() {
        return video_title;
    }

    public String getVideo_cover() {
        return video_cover;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.video_title);
        dest.writeString(this.video_cover);
    }

    protected VideoInfo(Parcel in) {
        this.id = in.readInt();
        this.video_title = in.readString();
        this.video_cover = in.readString();
    }

    public static final Parcelable.Creator<VideoInfo> CREATOR = new Parcelable.Creator<VideoInfo>() {
        @Override
        public VideoInfo createFromParcel(Parcel source) {
            return new VideoInfo(source);
        }

        @Override
        public VideoInfo[] newArray(int size) {
            return new VideoInfo[size];
        }
    };
}
