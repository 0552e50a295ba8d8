package com.fenmeren.wujike.api.result.course;

import java.util.List;

/**
 * 门店及其课程
 */
public class ShopCourseListBean {
    private int id;
    private String name;
    private String distance;
    private List<CourseListBean> course_list;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDistance() {
        return distance;
    }

    public List<CourseListBean> getCourse_list() {
        return course_list;
    }
}
