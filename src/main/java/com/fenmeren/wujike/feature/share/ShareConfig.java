/*
 * Keeps the share credentials for the whole process in a single instance that is created lazily on
 * the first getInstance call. init fills in the app id, key, secret and scope, and resets the save
 * path to a share folder under the public Pictures directory. Because init overwrites the save
 * path, setSavePath only sticks when it is called after init.
 */
package com.fenmeren.wujike.feature.share;

import android.os.Environment;

import java.io.File;

public class ShareConfig {
    private String appKey = "";
    private String scope = "";
    private String appId = "";
    private String appSecret="";
    private String savePath;
    private String redirectUrl="https://api.weibo.com/oauth2/default.html";
    /**
     * The holder class is loaded only when getInstance first touches it, so the JVM's class
     * initialization creates the instance exactly once.
     */
    private static class InstanceHolder{
        private static ShareConfig instance=new ShareConfig();
    }

    public static ShareConfig getInstance(){
        return InstanceHolder.instance;
    }


    public ShareConfig init(String appId,String appKey,String secret,String scope){
        this.appId=appId;
        this.appKey = appKey;
        this.appSecret=secret;
        this.scope = scope;
        this.savePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator + "VibeSix/share/";
        return this;
    }

    /**
     * A later init call replaces this value.
     */
    public ShareConfig setSavePath(String savePath){
        this.savePath=savePath;
        return this;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getScope() {
        return scope;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getRedirectUrl()
    {
        return redirectUrl;
    }

    public String getSavePath() {
        return savePath;
    }
}
