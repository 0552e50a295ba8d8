package com.fenmeren.wujike.api.result.user;

import com.fenmeren.wujike.api.utils.AppOperator;

/**
 * 课程签到二维码的内容，按 CaptureInfo 的字段写成 JSON
 */
public class CourseSignBean {
    private int type;
    private String class_id;
    private String order_no;
    private String user_id;

    public void setType(int type) {
        this.type = type;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
    
        @Override
        public String toString() {
            return AppOperator.getGson().toJson(this);
        }
}
