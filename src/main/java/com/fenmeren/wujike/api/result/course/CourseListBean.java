package com.fenmeren.wujike.api.result.course;

public class CourseListBean {
    private int class_id;
    private int camp_id;
    private int category;
    private int teacher_id;
    private String teacher_name;
    private String teacher_icon;
    private String name;
    private String camp_name;
    private String apply_crowd;
    private String price;
    private String camp_price;
    private int lesson_count;
    private String room_name;
    private long start_time;
    private long end_time;
    private int status;
    private int is_buy;

    public int getClass_id() {
        return class_id;
    }

    public int getCamp_id() {
        return camp_id;
    }

    public int getCategory() {
        return category;
    }

    public int getTeacher_id() {
        return teacher_id;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public String getTeacher_icon() {
        return teacher_icon;
    }

    public String getName() {
        return name;
    }

    public String getCamp_name() {
        return camp_name;
    }

    public String getApply_crowd() {
        return apply_crowd;
    }

    public String getPrice() {
        return price;
    }

    public String getCamp_price() {
        return camp_price;
    }

    public int getLesson_count() {
        return lesson_count;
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

    public int getIs_buy() {
        return is_buy;
    }

    public void setIs_buy(int is_buy) {
        this.is_buy = is_buy;
    }
}
