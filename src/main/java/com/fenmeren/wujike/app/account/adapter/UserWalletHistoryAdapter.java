/*
 * Binds one wallet record per row: title, creation date from a seconds timestamp, and a price
 * whose form depends on the record type.
 */
package com.fenmeren.wujike.app.account.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmeren.wujike.api.result.pay.RechargeHistory;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.common.utils.code.TimeUtils;

import java.util.List;

public class UserWalletHistoryAdapter extends BaseQuickAdapter<RechargeHistory, BaseViewHolder> {

    public UserWalletHistoryAdapter(@Nullable List<RechargeHistory> data) {
        super(R.layout.item_wallet_history, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RechargeHistory item) {
        bindWalletHistory(helper, item);
    }

    protected void bindWalletHistory(BaseViewHolder helper, RechargeHistory item){
        // createTime is treated as seconds and scaled by the long 1000L, so the product stays in
        // long range before reaching millis2String.
        helper.setText(R.id.tv_account_wallet_history_title,item.getTitle())
                .setText(R.id.tv_account_wallet_history_date, TimeUtils.millis2String(item.getCreateTime()*1000L));
        // Type 1 shows the plain amount and type 3 is prefixed with "-". Any other type clears the
        // price text.
        if (item.getType()==1){
            helper.setText(R.id.tv_account_wallet_history_price, mContext.getString(R.string.money_value, item.getPrice()));
        } else if (item.getType()==3){
            helper.setText(R.id.tv_account_wallet_history_price, "-"+mContext.getString(R.string.money_value, item.getPrice()));
        } else {
            // Setting an empty text instead of skipping keeps a recycled row from showing an
            // earlier record's price.
            helper.setText(R.id.tv_account_wallet_history_price, "");
        }

    }


}
