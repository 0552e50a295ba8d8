/*
 * Fills coupon rows for a dialog: each row shows the reduction amount followed by 元, and the
 * coupon type decides the name text and whether a minimum-spend line appears.
 */
package com.fenmeren.wujike.app.account.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmeren.wujike.api.result.user.GetNewCouponsBean;
import com.fenmeren.wujike.app.R;

import java.util.List;

public class DialogCouponsAdapter extends BaseQuickAdapter<GetNewCouponsBean.ListBean, BaseViewHolder> {

    public DialogCouponsAdapter(int layoutResId, @Nullable List<GetNewCouponsBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetNewCouponsBean.ListBean item) {
        bindCoupon(helper, item);
    }

    protected void bindCoupon(BaseViewHolder helper, GetNewCouponsBean.ListBean item) {

        helper.setText(R.id.tv_coupons_price, item.getReduce() + "元");

        // Type 1 shows the short title and a threshold line, e.g. amount 100 gives 满100可用. Any
        // other type is labelled as a free-order coupon and hides that line. Visibility is set in
        // both branches so a recycled row does not keep the previous state.
        if (item.getType() == 1) {
            helper.setText(R.id.tv_coupons_name, item.getShort_title());
            helper.getView(R.id.tv_coupons_introduce).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_coupons_introduce, "满" + item.getAmount() + "可用");
        } else {
            helper.setText(R.id.tv_coupons_name, "免单优惠券");
            helper.getView(R.id.tv_coupons_introduce).setVisibility(View.GONE);
        }
    }
}
