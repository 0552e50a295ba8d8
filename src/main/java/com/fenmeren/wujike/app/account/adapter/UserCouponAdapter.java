/*
 * Renders a user's coupons with a price, title, date range and a check icon, and keeps a single
 * selection for picking one coupon. The selection is held both as a position and as the CouponData
 * itself. The coupon passed to the constructor is matched by id while rows bind, which records its
 * position. toggleSelect later changes the selection and redraws the list, and getSelectedCoupon
 * returns the current choice or null.
 */
package com.fenmeren.wujike.app.account.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmeren.wujike.api.result.user.CouponData;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.common.utils.code.TimeUtils;
import com.fenmeren.wujike.common.view.IconFontTextView;

import java.util.List;

public class UserCouponAdapter extends BaseQuickAdapter<CouponData, BaseViewHolder> {

    /**
     * -1 means no row is selected; the position is learned only from binding a matching row or
     * from toggleSelect.
     */
    private int selectedPosition = -1;
    private CouponData selectedCoupon;

    public UserCouponAdapter(int layoutResId, @Nullable List<CouponData> data, CouponData selectedCoupon) {
        super(layoutResId, data);
        this.selectedCoupon = selectedCoupon;
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponData item) {
        bindCouponView(helper, item);
    }

    protected void bindCouponView(BaseViewHolder helper, CouponData item) {
        // 金额
        helper.setText(R.id.tv_coupon_price, mContext.getString(R.string.price_value, item.getReduce()))
                // 标题
                .setText(R.id.tv_coupon_title, item.getTitle())
                // 标题描述
                .setText(R.id.tv_coupon_title_tip, item.getTip());

        // 使用日期
        String date = mContext.getString(R.string.vsui_config_date_to,
                TimeUtils.atFormatYMDDotted(item.getStartTime()),
                TimeUtils.atFormatYMDDotted(item.getEndTime()));
        helper.setText(R.id.tv_coupon_date, date);

        // The price tip is visible only for type 1 coupons; its text is filled just below.
        helper.setGone(R.id.tv_coupon_price_tip, item.getType() == 1);

        if (item.getType() == 1) {
            String priceTip = mContext.getString(R.string.coupon_price_tip, item.getPrice());
            helper.setText(R.id.tv_coupon_price_tip, priceTip);
        }

        // 可选按钮
        IconFontTextView cbSelectState = helper.getView(R.id.cb_view_select);

        // 当前券是否可用
        if (item.isUsable()) {
            // 当前券可用
            cbSelectState.setVisibility(View.VISIBLE);

            // 优惠券类型
            if (item.getType() == 1) {
                helper.setBackgroundRes(R.id.root, R.mipmap.bg_coupon_red);

                // 选中颜色
                cbSelectState.setTextColor(Color.parseColor("#FF2762"));
            } else {
                helper.setBackgroundRes(R.id.root, R.mipmap.bg_coupon_purple);
                // 选中颜色
                cbSelectState.setTextColor(Color.parseColor("#7867F5"));
            }
        } else {
            // 券不可用
            helper.setBackgroundRes(R.id.root, R.mipmap.bg_coupon_gray);
            // Unusable coupons get a gray background and no check icon, and toggleSelect ignores
            // taps on them.
            cbSelectState.setVisibility(View.GONE);
        }

        // 选中状态
        if (selectedCoupon != null) {
            // 选中匹配
            if (selectedCoupon.getId() == item.getId()) {
                // 匹配选中
                selectedPosition = helper.getAdapterPosition();
                // 选中按钮
                cbSelectState.setText(R.string.iconfont_check_on);
            } else {
                // 不匹配
                cbSelectState.setText(R.string.iconfont_check_off);
            }
        } else {
            // Without a preselected coupon every row shows the unchecked icon and selectedPosition
            // stays -1.
            cbSelectState.setText(R.string.iconfont_check_off);
        }
    }

    /**
     * 选中优惠券
     */
    public void toggleSelect(int position) {
        // 获取点击的对象
        CouponData coupon = mData.get(position);

        // 优惠券可用状态
        if (coupon.isUsable()) {
            // 刷新选中状态
            if (selectedPosition == position) {
                // 取消选中
                selectedPosition = -1;
            } else {
                // Tapping the selected row clears the selection, and tapping another usable row
                // moves it there, e.g. with row 2 selected, tapping 2 gives -1 and tapping 4 gives
                // 4.
                selectedPosition = position;
            }

            // 更新选中数据
            if (selectedPosition == -1) {
                selectedCoupon = null;
            } else {
                // The coupon object is stored so that convert can match it by id on the next bind.
                selectedCoupon = mData.get(selectedPosition);
            }

            // A full refresh is used because both the previous and the new row must change their
            // icons.
            notifyDataSetChanged();
        }
    }

    /**
     * 获取选中的优惠券
     *
     * @return 优惠券
     */
    @Nullable
    public CouponData getSelectedCoupon() {
        return selectedCoupon;
    }
}
