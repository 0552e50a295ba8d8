/*
 * Contract for turning a base price into the payable amount as a decimal string.
 */
package com.fenmeren.wujike.app.order.pricing;

public interface PriceCalculator {
    /**
     * 计算实际需要支付的金额
     */
    String calculate(float price);
}
