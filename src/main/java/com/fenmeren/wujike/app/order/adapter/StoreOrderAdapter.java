/*
 * Lists store orders with a title, a date formatted by TimeUtils.atFormatYMD and a status label;
 * the row layout is supplied by the caller.
 */
package com.fenmeren.wujike.app.order.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmeren.wujike.api.result.user.StoreOrderInfo;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.common.utils.code.TimeUtils;

import java.util.List;

public class StoreOrderAdapter extends BaseQuickAdapter<StoreOrderInfo, BaseViewHolder> {

    public StoreOrderAdapter(int layoutResId, @Nullable List<StoreOrderInfo> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, StoreOrderInfo item) {
        convertStoreOrder(helper, item);
    }

    protected void convertStoreOrder(BaseViewHolder helper, StoreOrderInfo order) {
        helper.setText(R.id.tv_order_title, order.getTitle());
        helper.setText(R.id.tv_order_date, TimeUtils.atFormatYMD(order.getTime()));
        TextView stateView = helper.getView(R.id.tv_order_state);
        // Statuses 1 to 4 map to pending payment, completed, awaiting confirmation and cancelled.
        // Only 1 and 3 mark the label selected, so its selected-state styling applies to them. Any
        // other status leaves the text and selected flag from the view's earlier binding.
        switch (order.getStatus()) {
            case 1:
                stateView.setText("待支付");
                stateView.setSelected(true);
                break;
            case 2:
                stateView.setText("已完成");
                stateView.setSelected(false);
                break;
            case 3:
                stateView.setText("待确认");
                stateView.setSelected(true);
                break;
            case 4:
                stateView.setText("已取消");
                stateView.setSelected(false);
                break;
        }
    }
}
