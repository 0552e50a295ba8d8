/*
 * Describes one recharge option: the amount, an extra given amount, and promotion details with a
 * flag, a bonus amount and a start and end time, as parsed by Gson.
 */
package com.fenmeren.wujike.api.result.pay;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.fenmeren.wujike.common.utils.BooleanSerializer;

@SuppressWarnings("unused")
public class RechargeInfo {

    /**
     * Public and unannotated, so callers can set it directly; it starts at 0, and Gson would also
     * fill it from a "position" key if the JSON had one.
     */
    public int position = 0;

    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;
    @SerializedName("amount")
    private String amount;
    @SerializedName("give_amount")
    private String giveAmount;
    @SerializedName("promotion_give_amount")
    private String promotionAmount;
    /**
     * Parsing of this flag goes through BooleanSerializer rather than Gson's built-in boolean
     * handling.
     */
    @JsonAdapter(BooleanSerializer.class)
    @SerializedName("is_promotion")
    private boolean isPromotion;
    @SerializedName("promotion_start_time")
    private long promotionStartTime;
    @SerializedName("promotion_end_time")
    private long promotionEndTime;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAmount() {
        return amount;
    }

    public String getGiveAmount() {
        return giveAmount;
    }

    public boolean isPromotion() {
        return isPromotion;
    }

    public long getPromotionStartTime() {
        return promotionStartTime;
    }

    public long getPromotionEndTime() {
        return promotionEndTime;
    }

    public String getPromotionAmount() {
        return promotionAmount;
    }
}
