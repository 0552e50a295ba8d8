/*
 * Declares the view and presenter pair for the system-message list; the view extends the generic
 * paged list view with a setter for the last request timestamp.
 */
package com.fenmeren.wujike.app.message.notification;

import com.fenmeren.wujike.api.result.message.SystemMessageInfo;
import com.fenmeren.wujike.common.base.contract.BaseListView;
import com.fenmeren.wujike.common.base.contract.Presenter;

public class SystemContract  {

    public interface SystemView extends BaseListView<SystemPresenter,SystemMessageInfo> {
       // 上一次请求时间戳
       public void setLastTime(long time);
    }

    public interface SystemPresenter extends Presenter {

    }

}
