/*
 * Coupon record that Gson fills from JSON keys and that Android Parcel can also carry, for example
 * between components. Gson sets the private fields, and the getters expose them read-only, since
 * the class has no setters. writeToParcel and the protected Parcel constructor form one pair: the
 * CREATOR calls that constructor, and it must read values in exactly the order writeToParcel wrote
 * them.
 */
package com.fenmeren.wujike.api.result.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.fenmeren.wujike.common.utils.BooleanSerializer;

public class CouponData implements Parcelable {

    /**
     * Android reads a parcelled CouponData through this static CREATOR, which hands the Parcel to
     * the protected constructor below.
     */
    public static final Creator<CouponData> CREATOR = new Creator<CouponData>() {
        @Override
        public CouponData createFromParcel(Parcel source) {
            return new CouponData(source);
        }

        @Override
        public CouponData[] newArray(int size) {
            return new CouponData[size];
        }
    };
    @SerializedName("id")
    private int id;

    /**
     * The JSON key "amount" is stored in the field named price, and getPrice returns it.
     */
    @SerializedName("amount")
    private float price;

    @SerializedName("reduce")
    private float reduce;

    @SerializedName("start_time")
    private long startTime;

    @SerializedName("end_time")
    private long endTime;

    @SerializedName("type")
    private int type;

    @SerializedName("title")
    private String title;

    @SerializedName("short_title")
    private String shortTitle;

    /**
     * The JSON key "usable_range" is stored as tip and returned by getTip.
     */
    @SerializedName("usable_range")
    private String tip;

    /**
     * is_usable is read through BooleanSerializer instead of Gson's default boolean handling, so
     * that adapter decides which JSON values become true.
     */
    @JsonAdapter(BooleanSerializer.class)
    @SerializedName("is_usable")
    private boolean usable;

    public int getId() {
        return id;
    }

    public float getPrice() {
        return price;
    }

    public float getReduce() {
        return reduce;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getTip() {
        return tip;
    }

    public boolean isUsable() {
        return usable;
    }

    public String getShortTitle() {
        return shortTitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is id, price, reduce, startTime, endTime, type, usable, shortTitle,
        // title, tip. A Parcel holds no field names, so reordering here without the same change in
        // the Parcel constructor puts values into the wrong fields.
        dest.writeInt(this.id);
        dest.writeFloat(this.price);
        dest.writeFloat(this.reduce);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        dest.writeInt(this.type);
        // The boolean goes out as one byte: 1 for true and 0 for false.
        dest.writeByte(this.usable ? (byte) 1 : (byte) 0);
        dest.writeString(this.shortTitle);
        dest.writeString(this.title);
        dest.writeString(this.tip);
    }

    /**
     * Gson can create instances through this no-argument constructor before it sets the fields
     * from JSON.
     */
    public CouponData() {
    }

    protected CouponData(Parcel in) {
        this.id = in.readInt();
        this.price = in.readFloat();
        this.reduce = in.readFloat();
        this.startTime = in.readLong();
        this.endTime = in.readLong();
        this.type = in.readInt();
        // Any nonzero byte reads back as true, so a written 1 restores usable as true.
        this.usable = in.readByte() != 0;
        this.shortTitle = in.readString();
        this.title = in.readString();
        this.tip = in.readString();
    }
}
