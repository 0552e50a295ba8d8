/*
 * Binds recharge option rows that show the total credit, the paid and bonus parts and the price,
 * and marks the row at selectedPosition as selected.
 */
package com.fenmeren.wujike.app.account.adapter;

import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmeren.wujike.api.result.pay.RechargeInfo;
import com.fenmeren.wujike.app.R;

import java.text.NumberFormat;
import java.util.List;

public class UserWalletRechargeAdapter extends BaseQuickAdapter<RechargeInfo, BaseViewHolder> {
    /**
     * Starts at 0, so the first option is selected. It is public and read only at bind time, so a
     * caller that changes it must notify the adapter for the highlight to move.
     */
    public int selectedPosition = 0;

    public UserWalletRechargeAdapter(@Nullable List<RechargeInfo> data) {
        super(R.layout.item_recharge_listview, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RechargeInfo item) {
        bindRecharge(helper, item);
    }

    protected void bindRecharge(BaseViewHolder helper, RechargeInfo item){
        // The total adds amount and bonus as floats and formats them with the default locale. For
        // example, 100 and 20 give "120", and 1000 and 200 give "1,200" in an English locale.
        helper.setText(R.id.tv_recharge_all_price,
                "" + NumberFormat.getInstance().format(Float.valueOf(item.getAmount())+Float.valueOf(item.getGiveAmount())))
                .setText(R.id.tv_recharge_give, "（充"+item.getAmount()+"送"+item.getGiveAmount()+"）")
                .setText(R.id.tv_recharge_price,"¥"+item.getAmount());

        //可选状态
        ConstraintLayout itemLayout = helper.getView(R.id.cl_all_item);
        itemLayout.setSelected(helper.getPosition()==selectedPosition);

    }

}
