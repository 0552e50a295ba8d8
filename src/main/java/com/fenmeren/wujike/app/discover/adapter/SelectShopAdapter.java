/*
 * Shows each ShopBean as a card with name, address and distance. The card gets a purple-tinted
 * background when the bean reports it is selected, and a normal card background otherwise.
 * Selection lives in the beans themselves and is read only at bind time, so callers change
 * isSelect on the items and then refresh the list to move the highlight.
 */
package com.fenmeren.wujike.app.discover.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmeren.wujike.api.result.course.ShopBean;
import com.fenmeren.wujike.app.R;

import java.util.List;

public class SelectShopAdapter extends BaseQuickAdapter<ShopBean, BaseViewHolder> {

    public SelectShopAdapter(int layoutResId, @Nullable List<ShopBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopBean item) {
        convertShop(helper,item);
    }

    protected void convertShop(BaseViewHolder helper, ShopBean item){
        helper.setText(R.id.tv_shop_name,item.getName());
        helper.setText(R.id.tv_shop_address,item.getC_address());
        helper.setText(R.id.tv_distance,item.getDistance());
        // Both branches set the background, so a reused holder does not keep an old highlight for
        // another shop.
        if (item.isSelect()) {
            helper.getView(R.id.rl_shop_all).setBackground(mContext.getDrawable(R.drawable.vs_shape_shallow_purple_radius_2));
        }else {
            helper.getView(R.id.rl_shop_all).setBackground(mContext.getDrawable(R.drawable.vs_shape_corners_5_normal_card));
        }

    }
}
