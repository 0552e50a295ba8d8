/*
 * Represents one page of a dance's video list. Gson maps list to VideoInfo items, has_more to a
 * boolean through BooleanSerializer, and dance_alone to a DanceAloneInfo. Parcelable lets the page
 * be passed between Android components.
 */
package com.fenmeren.wujike.api.result.dance;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.fenmeren.wujike.api.result.user.VideoInfo;
import com.fenmeren.wujike.common.utils.BooleanSerializer;

import java.util.List;

public class DanceListDetailInfo implements Parcelable {

    @SerializedName("list")
    private List<VideoInfo> items;
    @SerializedName("has_more")
    @JsonAdapter(BooleanSerializer.class)
    public boolean hasMore;
    @SerializedName("dance_alone")
    private DanceAloneInfo danceAloneInfo;

    public List<VideoInfo> getItems() {
        return items;
    }

    public boolean getHasMore() {
        return hasMore;
    }

    public DanceAloneInfo getDanceAloneInfo() {
        return danceAloneInfo;
    }

    public void setDanceAloneInfo(DanceAloneInfo danceAloneInfo) {
        this.danceAloneInfo = danceAloneInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the constructor: the parcelable first, then the typed list, then
        // the flag byte. writeParcelable also records the class name, which is why reading it back
        // needs a class loader.
        dest.writeParcelable(this.danceAloneInfo, flags);
        dest.writeTypedList(this.items);
        dest.writeByte(this.hasMore ? (byte) 1 : (byte) 0);
    }

    public DanceListDetailInfo() {
    }

    protected DanceListDetailInfo(Parcel in) {
        this.danceAloneInfo = in.readParcelable(DanceAloneInfo.class.getClassLoader());
        // A null list written by writeTypedList comes back as null, not as an empty list.
        this.items = in.createTypedArrayList(VideoInfo.CREATOR);
        this.hasMore = in.readByte() != 0;
    }

    public static final Parcelable.Creator<DanceListDetailInfo> CREATOR = new Parcelable.Creator<DanceListDetailInfo>() {
        @Override
        public DanceListDetailInfo createFromParcel(Parcel source) {
            return new DanceListDetailInfo(source);
        }

        @Override
        public DanceListDetailInfo[] newArray(int size) {
            return new DanceListDetailInfo[size];
        }
    };
}
