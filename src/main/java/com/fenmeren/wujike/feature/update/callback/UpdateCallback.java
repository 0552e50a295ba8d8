/*
 * Lets the caller turn the raw response into an UpdateInfo and show the dialog; onNoUpdate and
 * onFailure do nothing unless overridden.
 */
package com.fenmeren.wujike.feature.update.callback;

import com.fenmeren.wujike.feature.update.UpdateInfo;
import com.fenmeren.wujike.feature.update.config.DialogStyle;

/**
 * 更新检查回调
 */
public abstract class UpdateCallback {

    public abstract void showDialog(DialogStyle httpProvider, UpdateListener listener, UpdateInfo updateInfo);

    public void onNoUpdate() {

    }

    public void onFailure() {

    }

    public abstract UpdateInfo parseResponse(String response);
}
