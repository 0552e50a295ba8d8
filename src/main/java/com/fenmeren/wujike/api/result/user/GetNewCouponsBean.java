package com.fenmeren.wujike.api.result.user;

import java.util.List;

public class GetNewCouponsBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int type;
        private String short_title;
        private String amount;
        private String reduce;

        public int getType() {
            return type;
        }

        public String getShort_title() {
            return short_title;
        }

        public String getAmount() {
            return amount;
        }

        public String getReduce() {
            return reduce;
        }
    }
}
