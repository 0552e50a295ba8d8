package com.fenmeren.wujike.app.account.login;

import com.fenmeren.wujike.api.result.recommend.ActivitiesBean;
import com.fenmeren.wujike.common.base.contract.ListView2;
import com.fenmeren.wujike.common.base.contract.Presenter;

/**
 * Groups the view and presenter interfaces for the activities list so both sides are declared
 * together.
 */
public class ActivitiesContract {
    /**
     * List view for activities, paired with its presenter through the type parameters.
     */
    public interface ActivitiesView extends ListView2<ActivitiesPresenter, ActivitiesBean> {

    }

    public interface ActivitiesPresenter extends Presenter {

    }
}
