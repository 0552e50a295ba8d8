package com.fenmeren.wujike.api.result.user;

import com.google.gson.annotations.SerializedName;

/**
 * 近期课程；category 2 为集训营
 */
public class RecentCourseInfo {
    private int id;
    @SerializedName("camp_id")
    private int camp_id;
    private int category;
    private String name;
    @SerializedName("camp_name")
    private String camp_name;
    @SerializedName("date_str")
    private String dateStr;
    @SerializedName("shop_name")
    private String shopName;
    @SerializedName("room_name")
    private String roomName;
    @SerializedName("teacher_id")
    private int teacherId;
    @SerializedName("teacher_icon")
    private String teacherIcon;
    private String price;
    @SerializedName("camp_price")
    private String campPrice;
    @SerializedName("lesson_count")
    private int lessonCount;
    @SerializedName("start_time")
    private long startTime;
    @SerializedName("end_time")
    private long endTime;
    private int status;
    @SerializedName("is_buy")
    private int isBuy;

    public int getId() {
        return id;
    }

    public int getCamp_id() {
        return camp_id;
    }

    public int getCategory() {
        return category;
    }

    public String getName() {
        return name;
    }

    public String getCamp_name() {
        return camp_name;
    }

    public String getDateStr() {
        return dateStr;
    }

    public String getShopName() {
        return shopName;
    }

    public String getRoomName() {
        return roomName;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public String getTeacherIcon() {
        return teacherIcon;
    }

    public String getPrice() {
        return price;
    }

    public String getCampPrice() {
        return campPrice;
    }

    public int getLessonCount() {
        return lessonCount;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getStatus() {
        return status;
    }

    public int getIsBuy() {
        return isBuy;
    }

    public void setIsBuy(int isBuy) {
        this.isBuy = isBuy;
    }
}
