package com.fenmeren.wujike.app.order.list;

import com.fenmeren.wujike.api.result.dance.DanceCardInfo;
import com.fenmeren.wujike.api.result.dance.StoreAddress;
import com.fenmeren.wujike.api.result.other.CheckCardPaymentInfo;
import com.fenmeren.wujike.common.base.contract.BasePresenter;
import com.fenmeren.wujike.common.base.contract.Callback;
import com.fenmeren.wujike.common.base.contract.ListView2;
import com.fenmeren.wujike.common.base.contract.Presenter;

import java.util.List;

/**
 * 舞卡选择
 */
public class DanceCardContract {
    /**
     * Model for the dance card list: a ListView2 of DanceCardInfo items bound to
     * DanceCardBaseView.
     */
    public interface DanceCardModel extends ListView2<DanceCardBaseView, DanceCardInfo> {
    }

    public interface DanceCardBaseView extends Presenter {
    }

    /**
     * Presenter side despite its name. DanceCardStoreView is typed as its Callback.
     */
    public interface DanceCardView extends BasePresenter {

        /**
         * 显示舞卡信息
         *
         * @param info
         */
        void showCardDetail(DanceCardInfo info);
    }


    /**
     * View for stores and card payment. onStoreListEmpty covers an empty store list instead of
     * showStores.
     */
    public interface DanceCardStoreView extends Callback<DanceCardView> {

        /**
         * 门店列表为空时回调
         */
        void onStoreListEmpty();

        /**
         * 显示门店列表
         */
        void showStores(List<StoreAddress> stores);

        /**
         * 显示舞卡支付信息
         */
        void showCardPayment(CheckCardPaymentInfo info, DanceCardInfo danceCardInfo);

        /**
         * 显示舞卡信息
         */
        void showCardInfo(DanceCardInfo info);
    }
}
