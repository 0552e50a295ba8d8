/*
 * Pairs the follow list presenter, which follows or unfollows a user given a list position, with a
 * view of UserFollowBean rows that also takes follow status and target updates.
 */
package com.fenmeren.wujike.app.account.login;

import com.fenmeren.wujike.api.result.other.UserFollowBean;
import com.fenmeren.wujike.common.base.contract.BaseListView;
import com.fenmeren.wujike.common.base.contract.Presenter;

public class FollowContract {
    public interface FollowPresenter extends Presenter {
        void follow(int userId, int position);

        void unfollow(int userId, int position);
    }

    public interface FollowView extends BaseListView<FollowPresenter, UserFollowBean> {
        void setFollowStatus(int i);

        void setFollowTarget(long id);

        void setUnfollowStatus(int i);
    }
}
