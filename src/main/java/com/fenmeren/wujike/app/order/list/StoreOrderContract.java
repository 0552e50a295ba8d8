package com.fenmeren.wujike.app.order.list;

import com.fenmeren.wujike.api.result.user.StoreOrderInfo;
import com.fenmeren.wujike.common.base.contract.BaseListView;

/**
 * 门店订单列表
 */
public class StoreOrderContract {
    /**
     * Presenter here extends the list view contract; View2 extends the presenter contract.
     */
    public interface Presenter extends BaseListView<View2,StoreOrderInfo> {

    }
    public interface View2 extends com.fenmeren.wujike.common.base.contract.Presenter {

    }
}
