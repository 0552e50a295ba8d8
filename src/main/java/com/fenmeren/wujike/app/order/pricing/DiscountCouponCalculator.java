/*
 * Computes the payable amount when the user has a discount: the coupon is subtracted from the
 * price, the remainder is multiplied by the discount factor, and the result is rounded half-up to
 * two decimals, with negatives reported as "0.00".
 */
package com.fenmeren.wujike.app.order.pricing;

import com.fenmeren.wujike.api.utils.TVTLog;

import java.math.BigDecimal;

public class DiscountCouponCalculator implements PriceCalculator {

    /**
     * 用户折扣
     */
    private float discount;
    /**
     * 优惠券价格
     */
    private float coupon;

    DiscountCouponCalculator(float discount, float coupon) {
        this.discount = discount;
        this.coupon = coupon;
    }

    @Override
    public String calculate(float price) {
        TVTLog.error("课程价格------->>>>" + price);
        TVTLog.error("用户折扣------->>>>" + discount + "折");
        TVTLog.error("优惠券价格------->>>>" + coupon);
        BigDecimal priceDecimal = new BigDecimal(price);
        BigDecimal couponDecimal = new BigDecimal(coupon);
        BigDecimal discountDecimal = new BigDecimal(discount);
        // The order matters: price 100, coupon 10 and discount 0.8 give (100 - 10) * 0.8 = 72.00,
        // while discounting before subtracting would give 70.00.
        BigDecimal payDecimal = priceDecimal
                .subtract(couponDecimal)
                .multiply(discountDecimal)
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
