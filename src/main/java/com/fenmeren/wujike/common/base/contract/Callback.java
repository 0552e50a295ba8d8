/*
 * Single-method callback that hands one result of type T back.
 */
package com.fenmeren.wujike.common.base.contract;

/**
 * 回调接口
 *
 */
public interface Callback<T> {
    void onResult(T response);
}
