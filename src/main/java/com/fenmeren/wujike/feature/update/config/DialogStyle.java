package com.fenmeren.wujike.feature.update.config;

import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import java.io.Serializable;

/**
 * <p> 描述：对话框相关配置资源的提供，可自行修改
 */
public abstract class DialogStyle implements Serializable {

    @DrawableRes
    public abstract int dialogBottom();

    @ColorRes
    public abstract int dialogContentText();

    @ColorRes
    public abstract int dialogContentBackground();

    @DrawableRes
    public abstract int dialogDrawable();

    @StringRes
    public abstract int positiveText();

    @ColorRes
    public abstract int positiveTextColor();

    @DrawableRes
    public abstract int positiveDrawable();

    @StringRes
    public abstract int negativeText();

    @ColorRes
    public abstract int negativeTextColor();

    @DrawableRes
    public abstract int negativeDrawable();

    @DrawableRes
    public abstract int launcherIcon();
}
