/*
 * Presenter that adds separate refresh and load operations to the subscribe lifecycle.
 */
package com.fenmeren.wujike.common.base.contract;

public interface Presenter extends BasePresenter {
    void refreshData();
    void loadData();
}
