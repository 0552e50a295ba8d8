/*
 * Glide library module that routes network image fetches through ImageHttpClient's OkHttp client.
 */
package com.fenmeren.wujike.common.image.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.LibraryGlideModule;
import com.fenmeren.wujike.common.image.glide.http.ImageHttpClient;

import java.io.InputStream;

@GlideModule
public class OkHttpGlideModule extends LibraryGlideModule {

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide,
                                                   @NonNull Registry registry) {
        super.registerComponents(context, glide, registry);
        // Replacing the GlideUrl-to-InputStream loader means every URL Glide fetches goes through
        // this client, the same class GlideImageLoader gives per-URL headers to.
        registry.replace(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.Factory(ImageHttpClient.getClient()));
    }
}
