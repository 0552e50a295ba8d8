package com.fenmeren.wujike.api.result.course;

import java.util.List;

public class CourseJoinUsersListBean {
    private int pay_total;
    private int students;
    private List<PayUsersBean> pay_users;

    public int getPay_total() {
        return pay_total;
    }

    public int getStudents() {
        return students;
    }

    public List<PayUsersBean> getPay_users() {
        return pay_users;
    }

    public static class PayUsersBean {
        private String icon;
        private String username;

        public String getIcon() {
            return icon;
        }

        public String getUsername() {
            return username;
        }
    }
}
