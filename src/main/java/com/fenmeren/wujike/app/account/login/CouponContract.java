package com.fenmeren.wujike.app.account.login;

import com.fenmeren.wujike.api.result.user.CouponData;
import com.fenmeren.wujike.common.base.contract.ListView2;
import com.fenmeren.wujike.common.base.contract.Presenter;

/**
 * Groups the view and presenter interfaces for the coupon list.
 */
public class CouponContract {
    public interface CouponView extends ListView2<CouponPresenter, CouponData> {

    }

    public interface CouponPresenter extends Presenter {

    }
}
