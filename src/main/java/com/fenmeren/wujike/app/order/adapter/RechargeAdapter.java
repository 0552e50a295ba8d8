/*
 * Binds recharge offers to list rows, each showing a title, the amount, a give amount and, for
 * promotional offers, a promotion price and date range.
 */
package com.fenmeren.wujike.app.order.adapter;

import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmeren.wujike.api.result.pay.RechargeInfo;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.common.utils.code.TimeUtils;

import java.util.List;

public class RechargeAdapter extends BaseQuickAdapter<RechargeInfo, BaseViewHolder> {

    public RechargeAdapter(@Nullable List<RechargeInfo> data) {
        super(R.layout.item_recharge, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RechargeInfo item) {
        convertRecharge(helper, item);
    }

    protected void convertRecharge(BaseViewHolder helper, RechargeInfo item) {
        AppCompatTextView giveCt = helper.getView(R.id.tv_recharge_give_price);
        giveCt.setText(item.getGiveAmount());

        helper.setText(R.id.tv_recharge_type, item.getTitle())
                .setText(R.id.tv_recharge_price, mContext.getString(R.string.preferential_recharge_valuse, item.getAmount()))
                .setText(R.id.tv_recharge_give_price, item.getGiveAmount());

        helper.setGone(R.id.tv_recharge_promotion_date, item.isPromotion());
        if (item.isPromotion()) {
            // Promotional offers strike through the give amount; setFlags replaces all paint flags
            // with strike-through plus anti-aliasing.
            giveCt.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // The date range shows both promotion times, formatted by TimeUtils.atFormatYMDDotted,
            // inside the preferential_recharge_promotion_date template.
            helper.setText(R.id.tv_recharge_promotion_price, item.getPromotionAmount())
                    .setText(R.id.tv_recharge_promotion_date, mContext.getString(R.string.preferential_recharge_promotion_date,
                            TimeUtils.atFormatYMDDotted(item.getPromotionStartTime()),
                            TimeUtils.atFormatYMDDotted(item.getPromotionEndTime())))
                    .setTextColor(R.id.tv_recharge_give_price, ContextCompat.getColor(mContext, R.color.vsui_config_color_gray_dark));
        } else {
            // Rows are recycled, so a non-promotional offer clears only the strike-through bit
            // left from an earlier promotional binding and keeps the other paint flags. The
            // promotion price is blanked and the give amount turns white rather than dark gray.
            giveCt.setPaintFlags(giveCt.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            helper.setText(R.id.tv_recharge_promotion_price, "")
                    .setTextColor(R.id.tv_recharge_give_price, ContextCompat.getColor(mContext, R.color.vsui_config_color_white));
        }
    }
}
