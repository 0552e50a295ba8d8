/*
 * Binds one recharge record per row into the wallet history layout: title, payment date and
 * formatted amount.
 */
package com.fenmeren.wujike.app.account.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmeren.wujike.api.result.pay.RechargeMoneyHistory;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.common.utils.code.TimeUtils;

import java.util.List;

public class UserRechargeMoneyHistoryAdapter extends BaseQuickAdapter<RechargeMoneyHistory, BaseViewHolder> {

    public UserRechargeMoneyHistoryAdapter(@Nullable List<RechargeMoneyHistory> data) {
        super(R.layout.item_wallet_history, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RechargeMoneyHistory item) {
        bindRechargeMoneyHistory(helper, item);
    }

    protected void bindRechargeMoneyHistory(BaseViewHolder helper, RechargeMoneyHistory item){
        // payTime is treated as seconds; multiplying by the long 1000L keeps the math in long,
        // e.g. 1,600,000,000 becomes 1,600,000,000,000 ms, past the int range.
        helper.setText(R.id.tv_account_wallet_history_title,item.getTitle())
                .setText(R.id.tv_account_wallet_history_date, TimeUtils.millis2String(item.getPayTime()*1000L));
        // The amount is placed into the money_value string resource as its format argument.
        helper.setText(R.id.tv_account_wallet_history_price, mContext.getString(R.string.money_value, item.getAmount()));

    }


}
