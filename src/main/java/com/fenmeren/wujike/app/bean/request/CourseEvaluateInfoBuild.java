package com.fenmeren.wujike.app.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 评价页所需的课程信息
 */
public class CourseEvaluateInfoBuild implements Parcelable {
    private int classId;
    private int courseId;
    private int teacherId;
    private String teacherName;
    private String teacherIcon;
    private String name;
    private String shopName;
    private String roomName;
    private String level;
    private long startTime;
    private long endTime;

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTeacherIcon() {
        return teacherIcon;
    }

    public void setTeacherIcon(String teacherIcon) {
        this.teacherIcon = teacherIcon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public CourseEvaluateInfoBuild() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.classId);
        dest.writeInt(this.courseId);
        dest.writeInt(this.teacherId);
        dest.writeString(this.teacherName);
        dest.writeString(this.teacherIcon);
        dest.writeString(this.name);
        dest.writeString(this.shopName);
        dest.writeString(this.roomName);
        dest.writeString(this.level);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
    }

    protected CourseEvaluateInfoBuild(Parcel in) {
        this.classId = in.readInt();
        this.courseId = in.readInt();
        this.teacherId = in.readInt();
        this.teacherName = in.readString();
        this.teacherIcon = in.readString();
        this.name = in.readString();
        this.shopName = in.readString();
        this.roomName = in.readString();
        this.level = in.readString();
        this.startTime = in.readLong();
        this.endTime = in.readLong();
    }

    public static final Parcelable.Creator<CourseEvaluateInfoBuild> CREATOR = new Parcelable.Creator<CourseEvaluateInfoBuild>() {
        @Override
        public CourseEvaluateInfoBuild createFromParcel(Parcel source) {
            return new CourseEvaluateInfoBuild(source);
        }

        @Override
        public CourseEvaluateInfoBuild[] newArray(int size) {
            return new CourseEvaluateInfoBuild[size];
        }
    };
}
