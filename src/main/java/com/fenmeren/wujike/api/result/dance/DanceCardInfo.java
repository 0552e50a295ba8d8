/*
 * Models a purchased dance course card, which Gson builds from the server's snake_case keys.
 * Parcelable lets it move between Android components by writing each field to a Parcel and reading
 * them back in the same order. Most fields are read-only after deserialization. The availability,
 * freeze and delay flags, the remaining counts, the id and the user package id have setters, and
 * setActivated switches the card to active with a new window. Counts such as times, residual times
 * and daily times stay as raw strings.
 */
package com.fenmeren.wujike.api.result.dance;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.fenmeren.wujike.common.utils.BooleanSerializer;

public class DanceCardInfo implements Parcelable {

    @SerializedName("is_available")
    private boolean isAvailable;
    /**
     * is_give is read through the custom BooleanSerializer adapter rather than Gson's built-in
     * boolean handling, unlike is_available and the other boolean fields.
     */
    @JsonAdapter(BooleanSerializer.class)
    @SerializedName("is_give")
    private boolean isGive;
    /**
     * Like residual_times and day_times, this count is kept as the server's string, so callers
     * must parse it before doing arithmetic.
     */
    @SerializedName("times")
    private String times;
    @SerializedName("expire_day")
    private String expireDay; // 有效期
    @SerializedName("order_amount")
    private String orderAmount; // 购买价格
    @SerializedName("id")
    private int id;
    @SerializedName("residual_times")
    private String residualTimes; // 剩余次数
    @SerializedName("course_packages_id")
    private int coursePackagesId; // 课程包id
    @SerializedName("course_packages_title")
    private String coursePackagesTitle; // 课程包标题
    @SerializedName("course_packages_image")
    private String cover; // 课程包封面
    @SerializedName("buy_notes")
    private String buyNotes; // 购买须知
    @SerializedName("course_category_name")
    private String courseCategoryName;
    @SerializedName("shop_name")
    private String shopName;
    @SerializedName("activity_desc")
    private String activityDesc;
    @SerializedName("rule")
    private String rule;
    @SerializedName("create_time")
    private long createTime;
    @SerializedName("expire_time")
    private long expireTime;
    @SerializedName("activated_time")
    private long activatedTime;
    @SerializedName("is_activated")
    private boolean isActivated;
    @SerializedName("desc")
    private String desc;
    @SerializedName("day_times")
    private String dayTimes;
    @SerializedName("is_freeze")
    private boolean isFreeze;
    @SerializedName("is_delay")
    private boolean isDelay;
    /**
     * The JSON key is times_limit, while the field and its accessors use the name timeLimit.
     */
    @SerializedName("times_limit")
    private boolean timeLimit;
    /**
     * The remaining freeze and delay allowances arrive as ints, unlike the string counts above,
     * and their setters let the client update them locally.
     */
    @SerializedName("available_freeze_times")
    private int availableFreezeTimes;
    @SerializedName("available_delay_times")
    private int availableDelayTimes;
    @SerializedName("user_course_packages_id")
    private int userCoursePackagesId;

    public int getUserCoursePackagesId() {
        return userCoursePackagesId;
    }

    public void setUserCoursePackagesId(int userCoursePackagesId) {
        this.userCoursePackagesId = userCoursePackagesId;
    }

    public boolean isTimeLimit() {
        return timeLimit;
    }

    public void setTimeLimit(boolean timeLimit) {
        this.timeLimit = timeLimit;
    }

    public int getAvailableFreezeTimes() {
        return availableFreezeTimes;
    }

    public void setAvailableFreezeTimes(int availableFreezeTimes) {
        this.availableFreezeTimes = availableFreezeTimes;
    }

    public int getAvailableDelayTimes() {
        return availableDelayTimes;
    }

    public void setAvailableDelayTimes(int availableDelayTimes) {
        this.availableDelayTimes = availableDelayTimes;
    }

    public boolean isFreeze() {
        return isFreeze;
    }

    public void setFreeze(boolean freeze) {
        isFreeze = freeze;
    }

    public boolean isDelay() {
        return isDelay;
    }

    public void setDelay(boolean delay) {
        isDelay = delay;
    }

    public boolean isGive() {
        return isGive;
    }

    public String getTimes() {
        return times;
    }

    public String getExpireDay() {
        return expireDay;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public int getId() {
        return id;
    }

    public int getCoursePackagesId() {
        return coursePackagesId;
    }

    public String getCoursePackagesTitle() {
        return coursePackagesTitle;
    }

    public String getCover() {
        return cover;
    }

    public String getBuyNotes() {
        return buyNotes;
    }

    public String getCourseCategoryName() {
        return courseCategoryName;
    }

    public String getShopName() {
        return shopName;
    }

    public String getActivityDesc() {
        return activityDesc;
    }

    public String getRule() {
        return rule;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public boolean isActivated() {
        return isActivated;
    }

    public long getActivatedTime() {
        return activatedTime;
    }

    /** The window the server gave the card on activation. */
    public void setActivated(long activatedTime, long expireTime) {
        // The flag and both times are written together, so a card marked active here always
        // carries the window that was passed in. Nothing in this class resets the flag to false
        // apart from Gson or the Parcel constructor.
        this.isActivated = true;
        this.activatedTime = activatedTime;
        this.expireTime = expireTime;
    }

    public String getDesc() {
        return desc;
    }

    public String getResidualTimes() {
        return residualTimes;
    }

    public boolean isAvailable() {
        return isAvailable;
    }

    public void setAvailable(boolean available) {
        isAvailable = available;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDayTimes() {
        return dayTimes;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor, so the parcel carries no special
        // objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is a contract with the Parcel constructor, because each field is
        // read back by position, not by name. Adding, removing or reordering a write without the
        // same change in the constructor shifts every later value, for example so that a String is
        // read where an int was written. Each boolean is written as one byte, 1 for true and 0 for
        // false.
        dest.writeByte(this.isGive ? (byte) 1 : (byte) 0);
        dest.writeString(this.times);
        dest.writeString(this.expireDay);
        dest.writeString(this.orderAmount);
        dest.writeInt(this.id);
        dest.writeString(this.residualTimes);
        dest.writeInt(this.coursePackagesId);
        dest.writeString(this.coursePackagesTitle);
        dest.writeString(this.cover);
        dest.writeString(this.buyNotes);
        dest.writeString(this.courseCategoryName);
        dest.writeString(this.shopName);
        dest.writeString(this.activityDesc);
        dest.writeString(this.rule);
        dest.writeLong(this.createTime);
        dest.writeLong(this.expireTime);
        dest.writeLong(this.activatedTime);
        dest.writeByte(this.isActivated ? (byte) 1 : (byte) 0);
        dest.writeString(this.desc);
        dest.writeString(this.dayTimes);
        dest.writeByte(this.isFreeze ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isDelay ? (byte) 1 : (byte) 0);
        dest.writeByte(this.timeLimit ? (byte) 1 : (byte) 0);
        dest.writeInt(this.availableFreezeTimes);
        dest.writeInt(this.availableDelayTimes);
        dest.writeInt(this.userCoursePackagesId);
        // isAvailable is declared first but written last, and its read is also last in the
        // constructor, which keeps the two in step.
        dest.writeByte(this.isAvailable ? (byte) 1 : (byte) 0);
    }

    public DanceCardInfo() {
    }

    /**
     * Restores the fields in exactly the order writeToParcel wrote them, and any byte other than 0
     * is read back as true.
     */
    protected DanceCardInfo(Parcel in) {
        this.isGive = in.readByte() != 0;
        this.times = in.readString();
        this.expireDay = in.readString();
        this.orderAmount = in.readString();
        this.id = in.readInt();
        this.residualTimes = in.readString();
        this.coursePackagesId = in.readInt();
        this.coursePackagesTitle = in.readString();
        this.cover = in.readString();
        this.buyNotes = in.readString();
        this.courseCategoryName = in.readString();
        this.shopName = in.readString();
        this.activityDesc = in.readString();
        this.rule = in.readString();
        this.createTime = in.readLong();
        this.expireTime = in.readLong();
        this.activatedTime = in.readLong();
        this.isActivated = in.readByte() != 0;
        this.desc = in.readString();
        this.dayTimes = in.readString();
        this.isFreeze = in.readByte() != 0;
        this.isDelay = in.readByte() != 0;
        this.timeLimit = in.readByte() != 0;
        this.availableFreezeTimes = in.readInt();
        this.availableDelayTimes = in.readInt();
        this.userCoursePackagesId = in.readInt();
        this.isAvailable = in.readByte() != 0;
    }

    /**
     * Android finds this public static field by name to rebuild cards from a Parcel.
     * createFromParcel delegates to the protected constructor, and newArray only allocates an
     * empty typed array of the requested size.
     */
    public static final Parcelable.Creator<DanceCardInfo> CREATOR = new Parcelable.Creator<DanceCardInfo>() {
        @Override
        public DanceCardInfo createFromParcel(Parcel source) {
            return new DanceCardInfo(source);
        }

        @Override
        public DanceCardInfo[] newArray(int size) {
            return new DanceCardInfo[size];
        }
    };
}
