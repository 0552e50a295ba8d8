package com.fenmeren.wujike.app;

import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.api.ApiConfig;
import com.fenmeren.wujike.api.client.ApiHttpClient;
import com.fenmeren.wujike.api.notice.NoticeManager;
import com.fenmeren.wujike.common.base.BaseApplication;
import com.fenmeren.wujike.common.utils.code.FileUtils;
import com.fenmeren.wujike.feature.share.ShareConfig;
import com.fenmeren.wujike.filedownloader.upload.UploadManager;
import com.fenmeren.wujike.filedownloader.upload.VodUploadManager;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.io.File;

import cn.jpush.android.api.JPushInterface;

/**
 * The app's Application: sets up the API client, the account, notices, push, analytics, sharing
 * and uploads.
 */
public class AppContext extends BaseApplication {

    // Sign-in and share keys (WeChat app id as PayManager checks it; QQ / Weibo key and secret)
    private static final String SHARE_APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String SHARE_APP_KEY = "YOUR_APP_KEY";
    private static final String SHARE_APP_SECRET = "YOUR_APP_SECRET";
    private static final String SHARE_SCOPE = "all";

    private static AppContext instance;

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
        ApiHttpClient.init(this);
        AccountHelper.init(this);
        // Polls notices only for a user who is already logged in.
        NoticeManager.init(this);
        JPushInterface.init(this);
        ZhugeSDK.getInstance().init(this);
        ShareConfig.getInstance().init(SHARE_APP_ID, SHARE_APP_KEY, SHARE_APP_SECRET, SHARE_SCOPE);
        VodUploadManager.getInstance().init(this);
        UploadManager.getInstance().register(this);
    }

    public static AppContext getInstance() {
        return instance;
    }

    public static AppContext getInstance2() {
        return instance;
    }

    /**
     * Stores a value in the app's private config file (app_config/config).
     */
    public void putAppConfig(String key, String value) {
        ApiConfig.getAppConfig(this).set(key, value);
    }

    /**
     * Empties the internal and external cache folders (image cache included).
     */
    public void clearCache() {
        for (File dir : new File[]{getCacheDir(), getExternalCacheDir()}) {
            if (dir != null) {
                FileUtils.deleteFilesInDir(dir.getPath());
            }
        }
    }
}
