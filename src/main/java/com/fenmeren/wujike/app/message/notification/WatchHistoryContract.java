package com.fenmeren.wujike.app.message.notification;

import com.fenmeren.wujike.api.result.other.LookHistoryBean;
import com.fenmeren.wujike.common.base.contract.ListView2;
import com.fenmeren.wujike.common.base.contract.Presenter;

/**
 * Pairs the watch-history list view with a presenter that can also clear the history.
 */
public class WatchHistoryContract  {

    public interface WatchHistoryView extends ListView2<WatchHistoryPresenter, LookHistoryBean> {

    }

    public interface WatchHistoryPresenter extends Presenter {

        void clearHistory();
    }

}
