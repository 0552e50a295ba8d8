/*
 * Gives the update dialog its look by returning Android resource ids: text and colours for the
 * positive and negative buttons, the dialog's top image, the content background and text colour,
 * and the bottom drawable. The DialogStyle base class declares these hooks, and this subclass only
 * overrides them with constant ids.
 */
package com.fenmeren.wujike.app.update;

import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.feature.update.config.DialogStyle;

/**
 * 更新弹框样式
 */
public class UpdateDialogStyle extends DialogStyle {

    @Override
    public int positiveText() {
        return R.string.vsui_update_positive;
    }

    @Override
    public int negativeText() {
        return R.string.vsui_update_negative;
    }

    @Override
    public int positiveTextColor() {
        return R.color.vsui_update_positive;
    }

    @Override
    public int negativeTextColor() {
        return R.color.vsui_update_negative;
    }

    @Override
    public int positiveDrawable() {
        return R.drawable.vsui_dialog_update_positive;
    }

    @Override
    public int negativeDrawable() {
        return R.drawable.vsui_dialog_update_negative;
    }

    @Override
    public int dialogDrawable() {
        return R.mipmap.bg_update_top;
    }

    @Override
    public int dialogContentBackground() {
        return R.color.vsui_update_content;
    }

    @Override
    public int dialogContentText() {
        return R.color.vsui_update_content_text;
    }

    @Override
    public int dialogBottom() {
        return R.drawable.vsui_dialog_update_bottom;
    }

    /**
     * The icon returned here is the notification mipmap, not the launcher icon the method name
     * suggests.
     */
    @Override
    public int launcherIcon() {
        return R.mipmap.ic_notification;
    }
}
