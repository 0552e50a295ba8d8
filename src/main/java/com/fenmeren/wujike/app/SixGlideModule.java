/*
 * Configures Glide's app-wide image loading. The memory cache and bitmap pool are each sized to
 * one eighth of the heap limit, and the disk cache holds 600*1024*1024 bytes (600 MiB) in an
 * image_cache folder under CachePathUtils' directory. Images decode as RGB_565 by default, with
 * the default options locked.
 */
package com.fenmeren.wujike.app;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;
import com.fenmeren.wujike.common.utils.code.CachePathUtils;

@GlideModule
public class SixGlideModule extends AppGlideModule {

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        // Example: a 256 MB maxMemory gives 32 MB each for the memory cache and the bitmap pool,
        // so together they may hold a quarter of the heap.
        int memoryCacheSize = (int) Runtime.getRuntime().maxMemory() / 8;

        // Set memory cache
        builder.setMemoryCache(new LruResourceCache(memoryCacheSize));

        // Set disk cache
        builder.setDiskCache(new DiskLruCacheFactory(CachePathUtils.getImageCacheDir(),
                "image_cache", 600 * 1024 * 1024));

        // Set default request options
        builder.setDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_RGB_565).lock());

        // Set BitmapPool
        builder.setBitmapPool(new LruBitmapPool(memoryCacheSize));
    }
}
