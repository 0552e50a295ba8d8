/*
 * Picks how an order's pay price is computed from the user's discount factor. The constructor maps
 * the discount to a price type, configure then chooses the base price and calculator, and
 * getPayPrice delegates to that calculator. For non-free types configure must run first, since
 * calculator is null until then.
 */
package com.fenmeren.wujike.app.order.pricing;

import com.fenmeren.wujike.app.annotation.IdentityType;

/**
 * 下单的时候
 * 价格的计算场景
 */
public class OrderPrice {
    /**
     * 课程价格
     */
    private float price;
    /**
     * 价格计算策略
     */
    private PriceCalculator calculator;
    /**
     * 用户的折扣
     */
    private float discount;
    /**
     * 价格类型
     */
    @IdentityType
    private int priceType;

    public OrderPrice(float discount) {
        this.discount = discount;
        // Exact float comparison: 1.0 is no discount (type 0), 0.0 is free (type 2), and any other
        // value, such as 0.8, is type 1.
        if (discount == 1.0F) {
            priceType = 0;
        } else if (discount == 0.0F) {
            priceType = 2;//免费
        } else {
            priceType = 1;
        }
    }

    /**
     * 配置价格
     * discountPrice 折扣价格
     */
    public void configure(float price, float discountPrice, Float couponValue) {
        // A missing coupon counts as zero, so both calculators receive a number.
        if (couponValue == null) {
            couponValue = 0f;
        }
        if (priceType == 0) {//只用优惠券
            calculator = new CouponOnlyCalculator(couponValue);
            this.price = price;
        } else {
            this.price = discountPrice;
            calculator = new DiscountCouponCalculator(discount, couponValue);
        }
    }

    /**
     * 获取需要支付的价格
     * 这里分免费和收费处理
     */
    public String getPayPrice() {
        // Free orders skip the calculator and return "0", without the two decimals the calculators
        // produce.
        return priceType == 2 ? "0" : calculator.calculate(price);
    }

    /**
     * 获取用户的身份
     */
    @IdentityType
    public int getPriceType() {
        return priceType;
    }
}
