package com.fenmeren.wujike.api.result.course;

/**
 * 我的预约详情：课程与订单
 */
public class MyCourseDetailsBean {
    private CourseBean course;
    private OrderBean order;

    public CourseBean getCourse() {
        return course;
    }

    public OrderBean getOrder() {
        return order;
    }

    public static class CourseBean {
        private int id;
        private int course_id;
        private int category;
        private String name;
        private long start_time;
        private long end_time;
        private int status;
        private String address;
        private String city;
        private double longitude;
        private double latitude;
        private String buy_notes;
        private boolean is_check_in;
        private String shop_name;
        private int teacher_id;
        private String teacher_icon;
        private String teacher_name;
        private String room_name;
        private String apply_crowd;
        private int user_evaluate_status;

        public int getId() {
            return id;
        }

        public int getCourse_id() {
            return course_id;
        }

        public int getCategory() {
            return category;
        }

        public String getName() {
            return name;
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

        public String getAddress() {
            return address;
        }

        public String getCity() {
            return city;
        }

        public double getLongitude() {
            return longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public String getBuy_notes() {
            return buy_notes;
        }

        public boolean isIs_check_in() {
            return is_check_in;
        }

        public String getShop_name() {
            return shop_name;
        }

        public int getTeacher_id() {
            return teacher_id;
        }

        public String getTeacher_icon() {
            return teacher_icon;
        }

        public String getTeacher_name() {
            return teacher_name;
        }

        public String getRoom_name() {
            return room_name;
        }

        public String getApply_crowd() {
            return apply_crowd;
        }

        public int getUser_evaluate_status() {
            return user_evaluate_status;
        }
    }

    public static class OrderBean {
        private String order_no;
        private int user_id;
        private int num;
        private int is_cancel;
        private String order_amount;
        private String course_price;
        private long create_time;

        public String getOrder_no() {
            return order_no;
        }

        public int getUser_id() {
            return user_id;
        }

        public int getNum() {
            return num;
        }

        public int getIs_cancel() {
            return is_cancel;
        }

        public String getOrder_amount() {
            return order_amount;
        }

        public String getCourse_price() {
            return course_price;
        }

        public long getCreate_time() {
            return create_time;
        }
    }
}
