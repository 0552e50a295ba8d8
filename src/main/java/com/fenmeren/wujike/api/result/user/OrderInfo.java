package com.fenmeren.wujike.api.result.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

/**
 * 课程订单
 */
public class OrderInfo implements Parcelable, MultiItemEntity {
    @SerializedName("order_no")
    private String orderNo;
    @SerializedName("class_id")
    private int classId;
    @SerializedName("course_camp_id")
    private int courseCampId;
    @SerializedName("course_title")
    private String courseTitle;
    @SerializedName("course_price")
    private String coursePrice;
    private int num;
    @SerializedName("lesson_count")
    private int lessonCount;
    @SerializedName("order_amount")
    private String orderAmount;
    @SerializedName("payable_amount")
    private String payableAmount;
    @SerializedName("coupon_id")
    private int couponId;
    @SerializedName("coupon_reduce")
    private String couponReduce;
    @SerializedName("discount_rate")
    private float discountRate;
    @SerializedName("remaining_time")
    private int remainingTime;
    @SerializedName("create_time")
    private int createTime;
    private int status;
    @SerializedName("shop_name")
    private String shopName;
    private String username;
    private String icon;
    @SerializedName("order_detail_url")
    private String orderDetailUrl;
    /**
     * 课程类型（2 集训营，8 舞卡），订单列表按它选布局
     */
    private int category;

    public String getOrderNo() {
        return orderNo;
    }

    public int getClassId() {
        return classId;
    }

    public int getCourseCampId() {
        return courseCampId;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public String getCoursePrice() {
        return coursePrice;
    }

    public int getNum() {
        return num;
    }

    public int getLessonCount() {
        return lessonCount;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getPayableAmount() {
        return payableAmount;
    }

    public int getCouponId() {
        return couponId;
    }

    public String getCouponReduce() {
        return couponReduce;
    }

    public float getDiscountRate() {
        return discountRate;
    }

    public int getRemainingTime() {
        return remainingTime;
    }

    public int getCreateTime() {
        return createTime;
    }

    public int getStatus() {
        return status;
    }

    public String getShopName() {
        return shopName;
    }

    public String getUsername() {
        return username;
    }

    public String getIcon() {
        return icon;
    }

    public String getOrderDetailUrl() {
        return orderDetailUrl;
    }

    @Override
    public int getItemType() {
        return category;
    }

    public OrderInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderNo);
        dest.writeInt(this.classId);
        dest.writeInt(this.courseCampId);
        dest.writeString(this.courseTitle);
        dest.writeString(this.coursePrice);
        dest.writeInt(this.num);
        dest.writeInt(this.lessonCount);
        dest.writeString(this.orderAmount);
        dest.writeString(this.payableAmount);
        dest.writeInt(this.couponId);
        dest.writeString(this.couponReduce);
        dest.writeFloat(this.discountRate);
        dest.writeInt(this.remainingTime);
        dest.writeInt(this.createTime);
        dest.writeInt(this.status);
        dest.writeString(this.shopName);
        dest.writeString(this.username);
        dest.writeString(this.icon);
        dest.writeString(this.orderDetailUrl);
        dest.writeInt(this.category);
    }

    protected OrderInfo(Parcel in) {
        this.orderNo = in.readString();
        this.classId = in.readInt();
        this.courseCampId = in.readInt();
        this.courseTitle = in.readString();
        this.coursePrice = in.readString();
        this.num = in.readInt();
        this.lessonCount = in.readInt();
        this.orderAmount = in.readString();
        this.payableAmount = in.readString();
        this.couponId = in.readInt();
        this.couponReduce = in.readString();
        this.discountRate = in.readFloat();
        this.remainingTime = in.readInt();
        this.createTime = in.readInt();
        this.status = in.readInt();
        this.shopName = in.readString();
        this.username = in.readString();
        this.icon = in.readString();
        this.orderDetailUrl = in.readString();
        this.category = in.readInt();
    }

    public static final Parcelable.Creator<OrderInfo> CREATOR = new Parcelable.Creator<OrderInfo>() {
        @Override
        public OrderInfo createFromParcel(Parcel source) {
            return new OrderInfo(source);
        }

        @Override
        public OrderInfo[] newArray(int size) {
            return new OrderInfo[size];
        }
    };
}
