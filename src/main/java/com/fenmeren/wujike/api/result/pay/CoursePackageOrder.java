/*
 * Carries an order created for a course package, as returned by the server and bound by Gson; it
 * only exposes what was parsed.
 */
package com.fenmeren.wujike.api.result.pay;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class CoursePackageOrder {
    /**
     * The key "order_no" comes from the annotation, so the Java name can change while the
     * annotation must still match the server.
     */
    @SerializedName("order_no")
    private String orderId;
    @SerializedName("user_id")
    private int userId;
    @SerializedName("course_packages_id")
    private String coursePackageId;
    @SerializedName("title")
    private String title;
    @SerializedName("order_amount")
    private String orderPrice;
    /**
     * Both times arrive as raw longs with no conversion here; absent keys leave 0.
     */
    @SerializedName("create_time")
    private long createTime;
    @SerializedName("expire_time")
    private long expireTime;

    public String getOrderId() {
        return orderId;
    }

    public int getUserId() {
        return userId;
    }

    public String getCoursePackageId() {
        return coursePackageId;
    }

    public String getTitle() {
        return title;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getExpireTime() {
        return expireTime;
    }
}
