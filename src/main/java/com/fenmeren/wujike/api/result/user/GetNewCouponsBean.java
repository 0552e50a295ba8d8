package com.fenmeren.wujike.api.result.user;

public class GetNewCouponsBean {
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
