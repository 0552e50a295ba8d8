package com.fenmeren.wujike.common.base.contract;

import java.util.List;

/**
 * view 接口
 *
 */
public interface BaseListView<P extends Presenter, M> extends BaseView<P> {
    /**
     * P must be a Presenter, so list views always get refresh and load.
     */
    void showEmptyView();
    void showLoadMoreState(int state);
    void showNewItems(List<M> data);
    void appendItems(List<M> data);
}
