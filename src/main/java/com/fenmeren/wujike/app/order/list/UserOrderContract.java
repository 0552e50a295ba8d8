package com.fenmeren.wujike.app.order.list;

import com.fenmeren.wujike.api.result.user.OrderInfo;
import com.fenmeren.wujike.common.base.contract.BaseListView;

public class UserOrderContract {

    /**
     * Presenter extends the list view contract; View2 extends the presenter contract.
     */
    public interface Presenter extends BaseListView<View2, OrderInfo> {

    }
    public interface View2 extends com.fenmeren.wujike.common.base.contract.Presenter {

    }
}
