package com.fenmeren.wujike.app.order.list;

import com.fenmeren.wujike.api.result.user.StoreOrderInfo;
import com.fenmeren.wujike.common.base.contract.BaseListView;

/**
 * 门店订单列表
 */
public class StoreOrderContract {
    /**
     * StoreOrderView here extends the list view contract; StoreOrderPresenter extends the presenter contract.
     */
    public interface StoreOrderView extends BaseListView<StoreOrderPresenter,StoreOrderInfo> {

    }
    public interface StoreOrderPresenter extends com.fenmeren.wujike.common.base.contract.Presenter {

    }
}
