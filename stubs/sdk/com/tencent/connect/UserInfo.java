package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

/**
 * Stand-in for the QQ open SDK's UserInfo (not served). QQ sign-in is not rebuilt, so the profile
 * request is reported as cancelled.
 */
public class UserInfo {
    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(IUiListener listener) {
        listener.onCancel();
    }
}
