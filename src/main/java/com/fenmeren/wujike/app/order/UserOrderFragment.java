/*
 * Shows one page of the user's orders, limited to a single status. initArguments reads "status",
 * and initView then creates an OrderListPresenter with that value, so the arguments must be read
 * before initView runs. Rows come from a UserOrderAdapter that starts empty. Tapping a row opens
 * OrderDetailActivity for that order, and pull-to-refresh is turned off.
 */
package com.fenmeren.wujike.app.order;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmeren.wujike.api.result.user.OrderInfo;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.order.adapter.UserOrderAdapter;
import com.fenmeren.wujike.app.order.list.OrderListPresenter;
import com.fenmeren.wujike.app.order.list.UserOrderContract;
import com.fenmeren.wujike.common.base.mvp.BaseRecyclerFragment;
import com.fenmeren.wujike.common.view.decoration.HorizontalDividerItemDecoration;

/**
 * 用户订单列表
 */

public class UserOrderFragment extends BaseRecyclerFragment<UserOrderContract.UserOrderPresenter, OrderInfo>
        implements UserOrderContract.UserOrderView {
    private int status;

    @Override
    protected void initArguments(Bundle args) {
        super.initArguments(args);
        // Bundle.getInt returns 0 when the key is absent, which is not one of the values 1 to 3
        // that the activity sets.
        status = args.getInt("status");
    }

    @Override
    protected void initView(){
        super.initView();

        // Uses the status stored by initArguments; if initView ran first, the presenter would get
        // 0.
        new OrderListPresenter(this, status);
    }

    @Override
    protected BaseQuickAdapter<OrderInfo, BaseViewHolder> createAdapter() {
        // Given null, the adapter starts with no rows until data is supplied.
        return new UserOrderAdapter(null);
    }

    @Override
    protected void onItemChildClicked(BaseQuickAdapter adapter, OrderInfo item, View view, int position) {

    }

    @Override
    protected void onItemClicked(BaseQuickAdapter adapter, OrderInfo item, int position) {
        OrderDetailActivity.launch(context, item);
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        // The divider is transparent, so it shows as a blank gap of space_10 between rows;
        // showLastDivider adds the same gap after the last row.
        return new HorizontalDividerItemDecoration.Builder(context)
                .color(ContextCompat.getColor(context, R.color.vsui_config_color_transparent))
                .size(R.dimen.space_10)
                .showLastDivider()
                .build();
    }

    @Override
    protected boolean isRefreshEnabled() {
        return false;
    }
}
