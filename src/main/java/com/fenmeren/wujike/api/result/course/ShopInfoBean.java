package com.fenmeren.wujike.api.result.course;

import com.fenmeren.wujike.api.result.recommend.BannerListBean;

import java.util.List;

public class ShopInfoBean {
    private String name;
    private String c_address;
    private String tel;
    private double longitude;
    private double latitude;
    private long start_time;
    private long end_time;
    private int course_packages_num;
    private int training_camp_num;
    private List<BannerListBean> banner_list;

    public String getName() {
        return name;
    }

    public String getC_address() {
        return c_address;
    }

    public String getTel() {
        return tel;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public long getStart_time() {
        return start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public int getCourse_packages_num() {
        return course_packages_num;
    }

    public int getTraining_camp_num() {
        return training_camp_num;
    }

    public List<BannerListBean> getBanner_list() {
        return banner_list;
    }
}
