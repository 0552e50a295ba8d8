/*
 * Base for per-platform share handlers. Each subclass receives a ShareParams when it is built and
 * implements authorize, share and release over it. ShareParams is a fluent builder: its
 * constructor needs a non-null Activity, and each setter returns the same object so calls can be
 * chained before the params go to a handler.
 */
package com.fenmeren.wujike.feature.share.callback;

import android.app.Activity;

import com.fenmeren.wujike.feature.share.annotation.ShareType;

/**
 * 分享的Handler
 */

public abstract class ShareHandler {
    public ShareParams params;
    public abstract void authorize();
    public abstract void share();
    public abstract void release();

    public ShareHandler(ShareParams params) {
        this.params=params;
    }

    /**
     * 分享参数对象
     */
    public static final class ShareParams {
        public String title;
        /**
         * ShareType has source retention only, so nothing checks this int at runtime; it stays 0
         * until setShareType runs.
         */
        public @ShareType int shareType;
        public String text;
        public String imageUrl;
        public String url;
        public String description;
        public String imagePath;
        /**
         * The app's label, which QQ shows as the source of a share.
         */
        public String appName;


        public Activity activity;

        /**
         * Only the activity and the app name are set here; every other field stays null until its
         * setter runs.
         */
        public ShareParams(Activity activity) {
            this.activity = activity;
            // A null activity fails here with a NullPointerException, when getApplicationInfo is
            // called.
            this.appName = activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
        }


        public ShareParams setTitle(String title){
            this.title=title;
            return this;
        }

        public ShareParams setShareType(@ShareType int shareType){
            this.shareType=shareType;
            return this;
        }

        public ShareParams setText(String text){
            this.text=text;
            return this;
        }

        public ShareParams setImageUrl(String imageUrl){
            this.imageUrl=imageUrl;
            return this;
        }

        public ShareParams setUrl(String url){
            this.url=url;
            return this;
        }

        public ShareParams setDescription(String description){
            this.description=description;
            return this;
        }


        public ShareParams setImagePath(String imagePath){
            this.imagePath=imagePath;
            return this;
        }

    }
}
