package com.fenmeren.wujike.common.base;

import android.app.Application;

import com.fenmeren.wujike.common.db.RecorderRepository;
import com.fenmeren.wujike.common.image.ImageConfig;
import com.fenmeren.wujike.common.image.ImageManager;
import com.fenmeren.wujike.common.image.glide.GlideImageLoader;
import com.fenmeren.wujike.common.utils.code.CachePathUtils;
import com.fenmeren.wujike.common.utils.code.Utils;

/**
 * Sets up the common layer at start-up (code utils, cache folders, image loading) and holds the
 * recorder's draft repository.
 */
public class BaseApplication extends Application {

    private RecorderRepository dataHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        CachePathUtils.init();
        ImageManager.getInstance().load(this, new ImageConfig.Builder(0, new GlideImageLoader()).build());
    }

    /**
     * The drafts of the recorder (table recorder_info).
     */
    public synchronized RecorderRepository getDataHelper() {
        if (dataHelper == null) {
            dataHelper = new RecorderRepository(this);
        }
        return dataHelper;
    }
}
