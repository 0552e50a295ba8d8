package com.fenmeren.wujike.api.result.course;

public class TeacherCourseListBean {
    private String name;
    private String teacher_icon;
    private String shop_name;
    private String room_name;
    private long start_time;
    private long end_time;
    private int status;
    private int teacher_sign_status;

    public String getName() {
        return name;
    }

    public String getTeacher_icon() {
        return teacher_icon;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getRoom_name() {
        return room_name;
    }

    public long getStart_time() {
        return start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public int getStatus() {
        return status;
    }

    public void setTeacher_sign_status(int teacher_sign_status) {
        this.teacher_sign_status = teacher_sign_status;
    }
}
