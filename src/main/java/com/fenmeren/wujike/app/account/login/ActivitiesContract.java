/*
 * Pairs a paged list view of ActivitiesBean items with its presenter, so each side can be built
 * and wired separately.
 */
package com.fenmeren.wujike.app.account.login;

import com.fenmeren.wujike.api.result.recommend.ActivitiesBean;
import com.fenmeren.wujike.common.base.contract.BaseListView;
import com.fenmeren.wujike.common.base.contract.Presenter;

public class ActivitiesContract {
    public interface ActivitiesView extends BaseListView<ActivitiesPresenter, ActivitiesBean> {

    }

    public interface ActivitiesPresenter extends Presenter {

    }
}
