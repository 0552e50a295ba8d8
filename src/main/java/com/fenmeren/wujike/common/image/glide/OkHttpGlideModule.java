package com.fenmeren.wujike.common.image.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.b.d;
import com.bumptech.glide.e_2;
import com.bumptech.glide.integration.okhttp3.c;
import com.bumptech.glide.j;
import com.bumptech.glide.load.c.g;
import com.fenmeren.wujike.common.image.glide.http.ImageHttpClient;

import java.io.InputStream;

@GlideModule
public class OkHttpGlideModule extends d {

    @Override
    public void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(@NonNull Context context, @NonNull e_2 glide,
                                                   @NonNull j registry) {
        // Parent runs first, then an InputStream loader is registered using
        // ImageHttpClient.getClient(), the class where GlideImageLoader adds URL headers.
        super.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(context, glide, registry);
        registry.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(g.class, InputStream.class,
                new c.a_2(ImageHttpClient.getClient()));
    }
}
