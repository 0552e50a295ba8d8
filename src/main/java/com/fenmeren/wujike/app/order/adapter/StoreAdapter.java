/*
 * Shows store addresses as rows with name, street address and distance, using the
 * item_dance_card_apply_store layout; convert just hands each item to convertStore.
 */
package com.fenmeren.wujike.app.order.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmeren.wujike.api.result.dance.StoreAddress;
import com.fenmeren.wujike.app.R;

import java.util.List;

public class StoreAdapter extends BaseQuickAdapter<StoreAddress, BaseViewHolder> {

    public StoreAdapter(@Nullable List<StoreAddress> list) {
        super(R.layout.item_dance_card_apply_store, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, StoreAddress item) {
        convertStore(helper, item);
    }

    /**
     * Sets the three labels in one chained call on the view holder; being protected, it can be
     * overridden to bind more.
     */
    protected void convertStore(BaseViewHolder helper, StoreAddress storeAddress) {
        helper.setText(R.id.tv_store_name, storeAddress.getName())
                .setText(R.id.tv_store_location, storeAddress.getAddress())
                .setText(R.id.tv_store_distance, storeAddress.getDistance());
    }
}
