/*
 * Binds a place name and an optional address into each row of a layout chosen by the caller,
 * collapsing the address line when there is none.
 */
package com.fenmeren.wujike.app.search.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmeren.wujike.api.result.dynamic.LocationAddressBean;
import com.fenmeren.wujike.app.R;

import java.util.List;

public class LocationAddressAdapter extends BaseQuickAdapter<LocationAddressBean, BaseViewHolder> {
    public LocationAddressAdapter(int layoutResId, @Nullable List<LocationAddressBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LocationAddressBean item) {
        bindLocation(helper, item);
    }

    protected void bindLocation(BaseViewHolder holder, LocationAddressBean item) {
        holder.setText(R.id.tv_location, item.getName());
        // A null or empty address hides the line with GONE; visibility is set in both branches
        // because a recycled row may carry the other state.
        if (item.getAddress() != null && item.getAddress().length() > 0) {
            holder.getView(R.id.tv_location_address).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_location_address, item.getAddress());
        } else {
            holder.getView(R.id.tv_location_address).setVisibility(View.GONE);
        }
    }
}
