package com.tencent.connect.auth;

/**
 * Stand-in for the QQ open SDK's QQToken (not served): the app id, token and openid of a session.
 */
public class QQToken {
    private String accessToken;
    private String openId;

    public QQToken(String appId) {
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getOpenId() {
        return openId;
    }

    public boolean isSessionValid() {
        return accessToken != null && openId != null;
    }
}
