/*
 * Shows the user's coupons for one status, which is read from the fragment arguments under
 * "tab_type" and handed to both the presenter and the adapter. Because couponStatus is only set in
 * initArguments, that call must come before initView and createAdapter, or both would see the int
 * default 0. Taps on coupons and on their child views trigger nothing.
 */
package com.fenmeren.wujike.app.account.fragmemt;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmeren.wujike.api.result.user.CouponData;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.account.login.CouponContract;
import com.fenmeren.wujike.app.account.login.CouponPresenterImpl;
import com.fenmeren.wujike.app.annotation.CouponStatus;
import com.fenmeren.wujike.app.order.adapter.UserCouponAdapter;
import com.fenmeren.wujike.common.base.mvp.BaseRecyclerFragment;
import com.fenmeren.wujike.common.view.decoration.HorizontalDividerItemDecoration;

public class UserCouponFragment extends BaseRecyclerFragment<CouponContract.CouponPresenter, CouponData>
        implements CouponContract.CouponView {

    /**
     * Coupon status taken from the arguments; the presenter and the adapter each get this same
     * value, so the list loaded and the row layout agree.
     */
    @CouponStatus
    private int couponStatus;

    @Override
    protected void initArguments(Bundle bundle) {
        super.initArguments(bundle);
        // Bundle.getInt gives 0 when "tab_type" is absent; the bundle itself must not be null
        // here.
        couponStatus = bundle.getInt("tab_type");
    }

    @Override
    protected void initView() {
        super.initView();
        // the presenter attaches itself to this view
        new CouponPresenterImpl(this, couponStatus);
    }

    @Override
    protected BaseQuickAdapter<CouponData, BaseViewHolder> createAdapter() {
        return new UserCouponAdapter(R.layout.item_user_coupon, null, couponStatus);
    }

    @Override
    protected void onItemClicked(BaseQuickAdapter adapter, CouponData data, int position) {

    }

    @Override
    protected void onItemChildClicked(BaseQuickAdapter adapter, CouponData data, View view, int position) {

    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {

        // Transparent space_10 dividers, so the only visible effect is an equal gap above the
        // first card, between cards and below the last.
        return new HorizontalDividerItemDecoration
                .Builder(context)
                .color(ContextCompat.getColor(context, R.color.vsui_config_color_transparent))
                .showLastDivider()
                .size(R.dimen.space_10)
                .showFirstDivider()
                .showLastDivider()
                .build();
    }

}
