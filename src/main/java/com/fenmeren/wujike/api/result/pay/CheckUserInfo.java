/*
 * Holds a server check for a paying user: a discount rate plus a nested coupon block giving
 * availability and count, filled by Gson through the annotated keys.
 */
package com.fenmeren.wujike.api.result.pay;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings({"FieldCanBeLocal", "unused"})
public class CheckUserInfo {
    // Kept as a float; a missing "discount_rate" key leaves it at 0.
    @SerializedName("discount_rate")
    private float discount;
    @SerializedName("coupon")
    private Coupon coupon;

    public float getDiscount() {
        return discount;
    }

    public class Coupon {
        @SerializedName("is_available")
        private boolean available;
        @SerializedName("available_num")
        private int num;

        public int getNum() {
            return num;
        }

        public boolean isAvailable() {
            return available;
        }
    }

    public Coupon getCoupon() {
        return coupon;
    }
}
