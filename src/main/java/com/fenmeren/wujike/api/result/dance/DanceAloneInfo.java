package com.fenmeren.wujike.api.result.dance;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 舞单信息
 */
public class DanceAloneInfo implements Parcelable {
    @SerializedName("id")
    private int id;
    @SerializedName("user_id")
    private int userId;
    @SerializedName("username")
    private String username;
    @SerializedName("icon")
    private String icon;
    @SerializedName("name")
    private String name;
    @SerializedName("introduction")
    private String introduction;
    @SerializedName("cover")
    private String cover;
    @SerializedName("share_url")
    private String share_url;
    @SerializedName("collect_nums")
    private int collectNums;
    @SerializedName("comment_nums")
    private int comment_nums;
    @SerializedName("is_collect")
    private int is_collect;

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getShare_url() {
        return share_url;
    }

    public int getCollectNums() {
        return collectNums;
    }

    public void setCollectNums(int collectNums) {
        this.collectNums = collectNums;
    }

    public int getComment_nums() {
        return comment_nums;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public DanceAloneInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.userId);
        dest.writeString(this.username);
        dest.writeString(this.icon);
        dest.writeString(this.name);
        dest.writeString(this.introduction);
        dest.writeString(this.cover);
        dest.writeString(this.share_url);
        dest.writeInt(this.collectNums);
        dest.writeInt(this.comment_nums);
        dest.writeInt(this.is_collect);
    }

    protected DanceAloneInfo(Parcel in) {
        this.id = in.readInt();
        this.userId = in.readInt();
        this.username = in.readString();
        this.icon = in.readString();
        this.name = in.readString();
        this.introduction = in.readString();
        this.cover = in.readString();
        this.share_url = in.readString();
        this.collectNums = in.readInt();
        this.comment_nums = in.readInt();
        this.is_collect = in.readInt();
    }

    public static final Parcelable.Creator<DanceAloneInfo> CREATOR = new Parcelable.Creator<DanceAloneInfo>() {
        @Override
        public DanceAloneInfo createFromParcel(Parcel source) {
            return new DanceAloneInfo(source);
        }

        @Override
        public DanceAloneInfo[] newArray(int size) {
            return new DanceAloneInfo[size];
        }
    };
}
