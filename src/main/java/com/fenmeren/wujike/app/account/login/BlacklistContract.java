/*
 * Pairs the blocked-user list presenter with its view: the presenter removes a user at a list
 * position, and the view drops that row.
 */
package com.fenmeren.wujike.app.account.login;

import com.fenmeren.wujike.api.result.user.BloclkListUser;
import com.fenmeren.wujike.common.base.contract.BaseListView;
import com.fenmeren.wujike.common.base.contract.Presenter;

public class BlacklistContract {
    public interface BlacklistPresenter extends Presenter {
        void removeBlacklist(int userId, int position);
    }

    public interface BlacklistView extends BaseListView<BlacklistPresenter, BloclkListUser> {
        void removeItem(int position);
    }
}
