/*
 * Holds the answer to whether the meal card can pay: whether it is available, whether the balance
 * covers the amount, and the balance itself. The two flags are separate, so a card can be
 * available yet not have enough.
 */
package com.fenmeren.wujike.api.result.other;

import com.google.gson.annotations.SerializedName;

/**
 * 检查餐卡是否可以支付返回的数据
 * {
 *         "is_available": true,
 *         "balance": 余额,
 *         "is_enough": true
 *     }
 */
public class CheckCardPaymentInfo {

    /**
     * 是否可以进行餐卡支付，true可以支付  false 不可以支付
     */
    @SerializedName("is_available")
    private boolean available;
    /**
     * 是否足够支付
     */
    @SerializedName("is_enough")
    private boolean enough;
    /**
     * 餐卡余额
     */
    @SerializedName("balance")
    private float balance;

    public boolean isAvailable() {
        return available;
    }

    public boolean isEnough() {
        return enough;
    }

    /**
     * The balance is a float, so compare amounts with that precision in mind.
     */
    public float getBalance() {
        return balance;
    }

}
