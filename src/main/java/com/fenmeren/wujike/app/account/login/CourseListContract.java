/*
 * Pairs a paged list view of UserCourseListBean items with its presenter; the view also takes a
 * paging reset and a time value.
 */
package com.fenmeren.wujike.app.account.login;

import com.fenmeren.wujike.api.result.course.UserCourseListBean;
import com.fenmeren.wujike.common.base.contract.BaseListView;
import com.fenmeren.wujike.common.base.contract.Presenter;

public class CourseListContract {
    public interface CourseListView extends BaseListView<CourseListPresenter, UserCourseListBean> {
        void resetPaging();
        void setLastTime(long time);
    }

    public interface CourseListPresenter extends Presenter {

    }
}
