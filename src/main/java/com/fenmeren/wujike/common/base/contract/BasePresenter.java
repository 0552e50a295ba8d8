/*
 * Lifecycle pair for presenters: subscribe starts their work, unsubscribe stops it.
 */
package com.fenmeren.wujike.common.base.contract;

/**
 * presenter基础接口
 *
 */
public interface BasePresenter {
    void subscribe();
    void unsubscribe();
}
