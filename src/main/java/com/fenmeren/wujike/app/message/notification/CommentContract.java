/*
 * Declares the view and presenter pair for the comment-message list; the view extends the generic
 * paged list view with a setter for the last request timestamp.
 */
package com.fenmeren.wujike.app.message.notification;

import com.fenmeren.wujike.api.result.message.CommentMessageInfo;
import com.fenmeren.wujike.common.base.contract.BaseListView;
import com.fenmeren.wujike.common.base.contract.Presenter;

public class CommentContract  {

    public interface CommentView extends BaseListView<CommentPresenter,CommentMessageInfo> {
        // 上一次请求的时间戳
        public void setLastTime(long time);
    }

    public interface CommentPresenter extends Presenter {

    }

}
