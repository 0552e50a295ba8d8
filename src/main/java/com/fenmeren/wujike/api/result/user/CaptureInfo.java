package com.fenmeren.wujike.api.result.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 二维码内容：type 区分签到、机构绑定等
 */
public class CaptureInfo implements Parcelable {
    private int type;
    private int id;
    @SerializedName("user_id")
    private String userId;
    @SerializedName("teacher_id")
    private int teacherId;
    @SerializedName("class_id")
    private String classId;
    @SerializedName("order_no")
    private String orderNo;
    private String name;
    private long timestamp;

    public int getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public String getClassId() {
        return classId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getName() {
        return name;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public CaptureInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeInt(this.id);
        dest.writeString(this.userId);
        dest.writeInt(this.teacherId);
        dest.writeString(this.classId);
        dest.writeString(this.orderNo);
        dest.writeString(this.name);
        dest.writeLong(this.timestamp);
    }

    protected CaptureInfo(Parcel in) {
        this.type = in.readInt();
        this.id = in.readInt();
        this.userId = in.readString();
        this.teacherId = in.readInt();
        this.classId = in.readString();
        this.orderNo = in.readString();
        this.name = in.readString();
        this.timestamp = in.readLong();
    }

    public static final Parcelable.Creator<CaptureInfo> CREATOR = new Parcelable.Creator<CaptureInfo>() {
        @Override
        public CaptureInfo createFromParcel(Parcel source) {
            return new CaptureInfo(source);
        }

        @Override
        public CaptureInfo[] newArray(int size) {
            return new CaptureInfo[size];
        }
    };
}
