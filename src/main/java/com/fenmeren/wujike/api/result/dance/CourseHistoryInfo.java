/*
 * Holds one entry of a course history response, which Gson fills from the start_time, end_time,
 * name, shop_name and teacher_name keys. There are no setters, so the values come only from
 * deserialization and are read through the getters.
 */
package com.fenmeren.wujike.api.result.dance;

import com.google.gson.annotations.SerializedName;

public class CourseHistoryInfo {

    @SerializedName("start_time")
    private long startTime;
    @SerializedName("end_time")
    private long endTime;
    @SerializedName("name")
    private String courseName;
    @SerializedName("shop_name")
    private String shopName;
    @SerializedName("teacher_name")
    private String teacher;

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getShopName() {
        return shopName;
    }

    public String getTeacher() {
        return teacher;
    }
}
