/*
 * Pairs a paged list view of CouponData items with its presenter; neither interface adds methods
 * beyond its base contract.
 */
package com.fenmeren.wujike.app.account.login;

import com.fenmeren.wujike.api.result.user.CouponData;
import com.fenmeren.wujike.common.base.contract.BaseListView;
import com.fenmeren.wujike.common.base.contract.Presenter;

public class CouponContract {
    public interface CouponView extends BaseListView<CouponPresenter, CouponData> {

    }

    public interface CouponPresenter extends Presenter {

    }
}
