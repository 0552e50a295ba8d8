package com.fenmeren.wujike.api.result.course;

import com.fenmeren.wujike.api.result.user.UserTag;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CourseEvaluateInfo {
    @SerializedName("course_star")
    private float courseStar;
    private String content;
    private ArrayList<String> pic;
    private List<UserTag> tags;

    public float getCourseStar() {
        return courseStar;
    }

    public String getContent() {
        return content;
    }

    public ArrayList<String> getPic() {
        return pic;
    }

    public List<UserTag> getTags() {
        return tags;
    }
}
