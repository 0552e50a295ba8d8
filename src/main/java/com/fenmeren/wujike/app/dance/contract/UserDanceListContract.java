/*
 * Pairs a paged list view of UserDanceListInfo items with a presenter that, besides list loading,
 * can delete dance lists named by an ids string.
 */
package com.fenmeren.wujike.app.dance.contract;

import com.fenmeren.wujike.api.result.user.UserDanceListInfo;
import com.fenmeren.wujike.common.base.contract.BaseListView;
import com.fenmeren.wujike.common.base.contract.Presenter;

public interface UserDanceListContract {

    interface UserDanceListView extends BaseListView<UserDanceListPresenter, UserDanceListInfo> {

    }

    interface UserDanceListPresenter extends Presenter {

        void deleteDanceList(String ids);

    }

}
