package com.fenmeren.wujike.api.result.course;

import com.google.gson.annotations.SerializedName;

/**
 * 我的课程
 */
public class UserCourseListBean {
    @SerializedName("class_id")
    private int classId;
    @SerializedName("course_id")
    private int courseId;
    @SerializedName("teacher_id")
    private int teacherId;
    @SerializedName("teacher_name")
    private String teacherName;
    @SerializedName("teacher_icon")
    private String teacherIcon;
    private String name;
    @SerializedName("shop_name")
    private String shopName;
    @SerializedName("room_name")
    private String roomName;
    @SerializedName("apply_crowd")
    private String applyCrowd;
    @SerializedName("start_time")
    private long startTime;
    @SerializedName("end_time")
    private long endTime;
    private int status;
    @SerializedName("user_evaluate_status")
    private int userEvaluateStatus;
    @SerializedName("pay_time")
    private long payTime;

    public int getClassId() {
        return classId;
    }

    public int getCourseId() {
        return courseId;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getTeacherIcon() {
        return teacherIcon;
    }

    public String getName() {
        return name;
    }

    public String getShopName() {
        return shopName;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getApplyCrowd() {
        return applyCrowd;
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

    public int getUserEvaluateStatus() {
        return userEvaluateStatus;
    }

    public void setUserEvaluateStatus(int userEvaluateStatus) {
        this.userEvaluateStatus = userEvaluateStatus;
    }

    public long getPayTime() {
        return payTime;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }
}
