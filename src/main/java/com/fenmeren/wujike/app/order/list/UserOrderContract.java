package com.fenmeren.wujike.app.order.list;

import com.fenmeren.wujike.api.result.user.OrderInfo;
import com.fenmeren.wujike.common.base.contract.BaseListView;

public class UserOrderContract {

    /**
     * UserOrderView extends the list view contract; UserOrderPresenter extends the presenter contract.
     */
    public interface UserOrderView extends BaseListView<UserOrderPresenter, OrderInfo> {

    }
    public interface UserOrderPresenter extends com.fenmeren.wujike.common.base.contract.Presenter {

    }
}
