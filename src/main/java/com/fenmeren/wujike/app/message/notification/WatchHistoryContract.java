/*
 * Declares the view and presenter pair for the watch-history list, where the presenter adds
 * clearHistory on top of the generic load and refresh calls.
 */
package com.fenmeren.wujike.app.message.notification;

import com.fenmeren.wujike.api.result.other.LookHistoryBean;
import com.fenmeren.wujike.common.base.contract.BaseListView;
import com.fenmeren.wujike.common.base.contract.Presenter;

public class WatchHistoryContract  {

    public interface WatchHistoryView extends BaseListView<WatchHistoryPresenter, LookHistoryBean> {

    }

    public interface WatchHistoryPresenter extends Presenter {

        void clearHistory();
    }

}
