/*
 * Subtracts a fixed coupon value from the price and returns the payable amount as a two-decimal
 * string, never below "0.00"; OrderPrice uses it when the discount is 1.0.
 */
package com.fenmeren.wujike.app.order.pricing;

import com.fenmeren.wujike.api.utils.TVTLog;

import java.math.BigDecimal;

public class CouponOnlyCalculator implements PriceCalculator {
    /**
     * 优惠券价格
     */
    private float coupon;

    CouponOnlyCalculator(float coupon) {
        this.coupon = coupon;
    }

    @Override
    public String calculate(float price) {
        TVTLog.error("课程价格------->>>>" + price);
        TVTLog.error("优惠券价格------->>>>" + coupon);
        // new BigDecimal(float) keeps the float's exact binary value (19.9f becomes
        // 19.89999961...), so the half-up setScale(2) is what brings the result back to whole
        // cents.
        BigDecimal payDecimal = new BigDecimal(price)
                .subtract(new BigDecimal(coupon))
                .setScale(2, BigDecimal.ROUND_HALF_UP);
        String payPrice;
        if (payDecimal.signum() == -1) {//支付价格小于0，则返回0
            TVTLog.error("支付价格------->>>>0.00");
            payPrice = "0.00";
        } else {
            TVTLog.error("支付价格------->>>>" + payDecimal);
            payPrice = payDecimal.toString();
        }
        return payPrice;
    }
}
