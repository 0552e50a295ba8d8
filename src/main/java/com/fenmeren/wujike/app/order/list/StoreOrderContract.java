package com.fenmeren.wujike.app.order.list;

import com.fenmeren.wujike.api.result.user.StoreOrderInfo;
import com.fenmeren.wujike.common.base.contract.ListView2;

/**
 * 门店订单列表
 */
public class StoreOrderContract {
    /**
     * Presenter here extends the list view contract; View2 extends the presenter contract.
     */
    public interface Presenter extends ListView2<View2,StoreOrderInfo> {

    }
    public interface View2 extends com.fenmeren.wujike.common.base.contract.Presenter {

    }
}
