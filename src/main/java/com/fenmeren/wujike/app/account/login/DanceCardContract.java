/*
 * Declares two list views that share one presenter type. One lists DanceCardInfo cards. The other
 * lists CourseHistoryInfo entries and can also show a header use count, a card's detail, an
 * activation result and freeze or delay information.
 */
package com.fenmeren.wujike.app.account.login;

import com.fenmeren.wujike.api.result.dance.CourseHistoryInfo;
import com.fenmeren.wujike.api.result.dance.DanceCardActivatedInfo;
import com.fenmeren.wujike.api.result.dance.DanceCardInfo;
import com.fenmeren.wujike.api.result.dance.DanceFreezeDelayInfo;
import com.fenmeren.wujike.common.base.contract.BaseListView;
import com.fenmeren.wujike.common.base.contract.Presenter;

public class DanceCardContract {
    public interface DanceCardView extends BaseListView<DanceCardPresenter, DanceCardInfo> {

    }

    public interface CourseHistoryView extends BaseListView<DanceCardPresenter, CourseHistoryInfo> {
        void showHeaderTip(int useCount);
        void showCardDetail(DanceCardInfo card);
        void onActivated(DanceCardActivatedInfo activatedCard);
        void showFreezeDelayInfo(DanceFreezeDelayInfo delay);
    }

    /**
     * One presenter contract serves both views, and beyond the base lifecycle it adds only card
     * activation by id.
     */
    public interface DanceCardPresenter extends Presenter {
        /**
         * Activates the card identified by cardId.
         */
        void activateDanceCard(int cardId);
    }
}
