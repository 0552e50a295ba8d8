package com.fenmeren.wujike.api.result.course;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 课程（或集训营）详情
 */
public class CourseDetailsBean implements Serializable {
    private int id;
    private String name;
    private int course_id;
    private int category;
    private String cover;
    private String price;
    @SerializedName("camp_course_price_total")
    private float campCoursePriceTotal;
    private int lesson_count;
    private long start_time;
    private long end_time;
    private String introduction;
    private String buy_notes;
    private String apply_crowd;
    private String room_name;
    private int min_people_num;
    private int max_people_num;
    private int order;
    private String order_total;
    private int is_buy;
    private int status;
    private String order_no;
    private int shop_id;
    private String shop_address;
    private String shop_tel;
    private double longitude;
    private double latitude;
    private String share_url_web;
    private String share_url_wxa;
    private TeacherBean teacher;
    private List<PayUsersBean> pay_users;
    private List<ClassInfoBean> class_info;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public int getCourse_id() {
        return course_id;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getCover() {
        return cover;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public float getCampCoursePriceTotal() {
        return campCoursePriceTotal;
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

    public String getIntroduction() {
        return introduction;
    }

    public String getBuy_notes() {
        return buy_notes;
    }

    public String getApply_crowd() {
        return apply_crowd;
    }

    public String getRoom_name() {
        return room_name;
    }

    public int getMin_people_num() {
        return min_people_num;
    }

    public int getMax_people_num() {
        return max_people_num;
    }

    public int getOrder() {
        return order;
    }

    public String getOrder_total() {
        return order_total;
    }

    public int getIs_buy() {
        return is_buy;
    }

    public int getStatus() {
        return status;
    }

    public String getOrder_no() {
        return order_no;
    }

    public int getShop_id() {
        return shop_id;
    }

    public String getShop_address() {
        return shop_address;
    }

    public String getShop_tel() {
        return shop_tel;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getShare_url_web() {
        return share_url_web;
    }

    public String getShare_url_wxa() {
        return share_url_wxa;
    }

    public TeacherBean getTeacher() {
        return teacher;
    }

    public List<PayUsersBean> getPay_users() {
        return pay_users;
    }

    public List<ClassInfoBean> getClass_info() {
        return class_info;
    }

    public static class TeacherBean implements Serializable {
        private int id;
        private String name;
        private String icon;
        private String signature;
        private int student_num;
        private int is_follow;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getSignature() {
            return signature;
        }

        public int getStudent_num() {
            return student_num;
        }

        public int getIs_follow() {
            return is_follow;
        }

        public static class TeacherTags implements Serializable {
            private String name;
            private int num;

            public String getName() {
                return name;
            }

            public int getNum() {
                return num;
            }
        }
    }

    public static class PayUsersBean implements Serializable {
        private String icon;

        public String getIcon() {
            return icon;
        }
    }

    public static class ClassInfoBean implements Serializable {
        private int class_id;
        private String name;
        private String cover;
        private String teacher_name;
        private String room_name;
        private long start_time;
        private long end_time;

        public int getClass_id() {
            return class_id;
        }

        public String getName() {
            return name;
        }

        public String getCover() {
            return cover;
        }

        public String getTeacher_name() {
            return teacher_name;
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
    }
}
