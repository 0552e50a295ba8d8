package com.fenmeren.wujike.api.result.token;

/**
 * OSS 上传用的 STS 临时凭证
 */
public class SSTToken {

    private String AccessKeyId;
    private String AccessKeySecret;
    private String SecurityToken;
    private String Expiration;

    public String getAccessKeyId() {
        return AccessKeyId;
    }

    public String getAccessKeySecret() {
        return AccessKeySecret;
    }

    public String getSecurityToken() {
        return SecurityToken;
    }

    public String getExpiration() {
        return Expiration;
    }
}
