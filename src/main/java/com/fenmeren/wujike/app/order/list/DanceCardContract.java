package com.fenmeren.wujike.app.order.list;

import com.fenmeren.wujike.api.result.dance.DanceCardInfo;
import com.fenmeren.wujike.api.result.dance.StoreAddress;
import com.fenmeren.wujike.api.result.other.CheckCardPaymentInfo;
import com.fenmeren.wujike.common.base.contract.BasePresenter;
import com.fenmeren.wujike.common.base.contract.BaseListView;
import com.fenmeren.wujike.common.base.contract.Presenter;

import java.util.List;

/**
 * 舞卡选择
 */
public class DanceCardContract {
    /**
     * Model for the dance card list: a BaseListView of DanceCardInfo items bound to
     * DanceCardBaseView.
     */
    public interface DanceCardModel extends BaseListView<DanceCardBaseView, DanceCardInfo> {
    }

    public interface DanceCardBaseView extends Presenter {
    }

    /**
     * Presenter side despite its name: DanceCardStoreView holds it.
     */
    public interface DanceCardView extends BasePresenter {

        /**
         * 查询舞卡支付信息
         */
        void checkPaymentInfo(DanceCardInfo info);
    }


    /**
     * View for stores and card payment. showEmptyStores covers an empty store list instead of
     * showStores.
     */
    public interface DanceCardStoreView {

        void setPresenter(DanceCardView presenter);

        /**
         * 门店列表为空时回调
         */
        void showEmptyStores();

        /**
         * 显示门店列表
         */
        void showStores(List<StoreAddress> stores);

        /**
         * 显示舞卡支付信息
         */
        void showPaymentDialog(CheckCardPaymentInfo info, DanceCardInfo danceCardInfo);

        /**
         * 显示舞卡信息
         */
        void showCardDetail(DanceCardInfo info);
    }
}
