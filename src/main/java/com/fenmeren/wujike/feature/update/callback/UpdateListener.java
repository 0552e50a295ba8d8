/*
 * Receives the dialog's result; UpdateManager implements it to start the download or reset its
 * dialog flag.
 */
package com.fenmeren.wujike.feature.update.callback;

import com.fenmeren.wujike.feature.update.UpdateInfo;

public interface UpdateListener {

    /**
     * 确认更新
     */
    void onConfirm(UpdateInfo updateInfo);

    /**
     * 取消更新
     */
    void onDismiss();

}
