/*
 * View side of a presenter pair: receives its presenter and shows tips or a loading state.
 */
package com.fenmeren.wujike.common.base.contract;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

/**
 * view 基础接口
 *
 */
public interface BaseView<Presenter extends BasePresenter> {
    void showTip(@DrawableRes int icon, @StringRes int text);
    void setPresenter(Presenter presenter);
    void showLoading();
    void hideLoading();
}
