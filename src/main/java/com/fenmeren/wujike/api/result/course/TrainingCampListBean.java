package com.fenmeren.wujike.api.result.course;

public class TrainingCampListBean {
    private int id;
    private String name;
    private String cover;
    private String shop_name;
    private String price;
    private int lesson_count;
    private long start_time;
    private long end_time;
    private int remaining_count;
    private int status;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getPrice() {
        return price;
    }

    public int getLesson_count() {
        return lesson_count;
    }

    public long getStart_time() {
        return start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public int getRemaining_count() {
        return remaining_count;
    }

    public int getStatus() {
        return status;
    }
}
