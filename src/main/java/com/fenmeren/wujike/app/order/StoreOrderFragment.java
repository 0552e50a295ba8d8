/*
 * Shows one list of store orders filtered by the status value passed in its arguments. The status
 * is read from the arguments, then handed to a new StoreOrderListPresenter together with this
 * view, and a tapped row opens the order's detail page in WebActivity.
 */
package com.fenmeren.wujike.app.order;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmeren.wujike.api.result.user.StoreOrderInfo;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.order.adapter.StoreOrderAdapter;
import com.fenmeren.wujike.app.order.list.StoreOrderContract;
import com.fenmeren.wujike.app.order.list.StoreOrderListPresenter;
import com.fenmeren.wujike.app.web.WebActivity;
import com.fenmeren.wujike.common.base.mvp.BaseRecyclerFragment;
import com.fenmeren.wujike.common.view.decoration.HorizontalDividerItemDecoration;

public class StoreOrderFragment extends BaseRecyclerFragment<StoreOrderContract.StoreOrderPresenter, StoreOrderInfo> implements StoreOrderContract.StoreOrderView{
    private int status;

    @Override
    protected void initArguments(Bundle arguments) {
        super.initArguments(arguments);
        // Arguments must be non-null here; getInt yields 0 when the "status" key is absent.
        status = arguments.getInt("status");
    }

    @Override
    protected void initView() {
        super.initView();
        // The presenter receives the status read above, so initArguments must have run before this
        // to pass the intended value rather than 0.
        new StoreOrderListPresenter(this, status);
    }

    @Override
    protected BaseQuickAdapter<StoreOrderInfo, BaseViewHolder> createAdapter() {
        return new StoreOrderAdapter(R.layout.item_store_order_listview, null);
    }

    @Override
    protected boolean isRefreshEnabled() {
        // Pull-to-refresh is turned off, so this list offers no pull gesture for reloading.
        return false;
    }

    @Override
    protected void onItemClicked(BaseQuickAdapter adapter, StoreOrderInfo item, int position) {
        // Opens the detail web page with type 8, passing the order number, title and detail URL
        // taken from the tapped row.
        WebActivity.startOrderDetail(context, 8, item.getOrder_no(),item.getTitle(),item.getOrder_detail_url());
    }

    /**
     * Clicks on child views inside a row are ignored.
     */
    @Override
    protected void onItemChildClicked(BaseQuickAdapter adapter, StoreOrderInfo item, View childView, int position) {

    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        // Spaces rows with the same transparent space_10 divider as the recharge list, including
        // one after the last row.
        return new HorizontalDividerItemDecoration.Builder(context)
                .color(ContextCompat.getColor(context,R.color.vsui_config_color_transparent))
                .size(R.dimen.space_10)
                .showLastDivider()
                .build();
    }
}
