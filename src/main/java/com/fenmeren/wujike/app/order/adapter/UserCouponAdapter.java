/*
 * Lists a user's coupons with amount, title, tip and validity dates, picking each background from
 * the coupon type and from one status fixed for the whole adapter.
 */
package com.fenmeren.wujike.app.order.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmeren.wujike.api.result.user.CouponData;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.annotation.CouponStatus;
import com.fenmeren.wujike.common.utils.code.TimeUtils;

import java.util.List;

public class UserCouponAdapter extends BaseQuickAdapter<CouponData, BaseViewHolder> {

    /**
     * Fixed at construction, so every row in one adapter shares the same status styling.
     */
    final
    @CouponStatus
    int couponStatus;

    public UserCouponAdapter(int layoutResId, @Nullable List<CouponData> data, @CouponStatus int couponStatus) {
        super(layoutResId, data);
        this.couponStatus = couponStatus;
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponData item) {
        convertCoupon(helper, item);
    }

    protected void convertCoupon(BaseViewHolder helper, CouponData order) {
        helper.setText(R.id.tv_coupon_price, mContext.getString(R.string.price_value, order.getReduce()))
                .setText(R.id.tv_coupon_title, order.getTitle())
                .setText(R.id.tv_coupon_title_tip, order.getTip())
                .setText(R.id.tv_coupon_date, mContext.getString(R.string.vsui_config_date_to,
                        TimeUtils.atFormatYMDDotted(order.getStartTime()), TimeUtils.atFormatYMDDotted(order.getEndTime())));
        // Only type 1 coupons show the price tip, filled from getPrice through coupon_price_tip;
        // setGone hides it for other types.
        helper.setGone(R.id.tv_coupon_price_tip, order.getType() == 1);
        if (order.getType() == 1) {
            helper.setText(R.id.tv_coupon_price_tip, mContext.getString(R.string.coupon_price_tip, order.getPrice()));
        }

        // Status 0 colors by type, red for type 1 and purple otherwise. Status 1 uses gray and
        // status 2 the loss background for all rows. Other status values set no background.
        if (couponStatus == 0) {
            if (order.getType() == 1) {
                helper.setBackgroundRes(R.id.root, R.mipmap.bg_coupon_red);
            } else {
                helper.setBackgroundRes(R.id.root, R.mipmap.bg_coupon_purple);
            }

        } else if (couponStatus == 1) {
            helper.setBackgroundRes(R.id.root, R.mipmap.bg_coupon_gray);
        } else if (couponStatus == 2) {
            helper.setBackgroundRes(R.id.root, R.mipmap.bg_coupon_loss);
        }

    }
}
