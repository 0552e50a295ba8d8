/*
 * Pairs the like-message list view with its presenter; the view adds clearItems so the presenter
 * can empty the list before showing a fresh first page.
 */
package com.fenmeren.wujike.app.message.notification;

import com.fenmeren.wujike.api.result.message.VideoLikeMessageInfo;
import com.fenmeren.wujike.common.base.contract.BaseListView;
import com.fenmeren.wujike.common.base.contract.Presenter;

public class LikeContract  {



    public interface LikeView extends BaseListView<LikePresenter,VideoLikeMessageInfo> {
        void clearItems();
    }

    public interface LikePresenter extends Presenter {

    }

}
