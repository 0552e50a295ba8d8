package com.fenmeren.wujike.api.result.course;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 课程评价
 */
public class CourseEvaluateListBean implements Serializable {
    private int id;
    private int user_id;
    private String username;
    private String icon;
    private String teacher_name;
    private String course_name;
    private float course_star;
    private String content;
    private ArrayList<String> pic;
    private long create_time;
    private int like_num;
    private boolean is_like;
    private int comment_nums;

    public int getId() {
        return id;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getUsername() {
        return username;
    }

    public String getIcon() {
        return icon;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public String getCourse_name() {
        return course_name;
    }

    public float getCourse_star() {
        return course_star;
    }

    public String getContent() {
        return content;
    }

    public ArrayList<String> getPic() {
        return pic;
    }

    public long getCreate_time() {
        return create_time;
    }

    public int getLike_num() {
        return like_num;
    }

    public void setLike_num(int like_num) {
        this.like_num = like_num;
    }

    public boolean isIs_like() {
        return is_like;
    }

    public void setIs_like(boolean is_like) {
        this.is_like = is_like;
    }

    public int getComment_nums() {
        return comment_nums;
    }

    public void setComment_nums(int comment_nums) {
        this.comment_nums = comment_nums;
    }
}
