/*
 * Turns an ImageRequest into Glide options and a request builder, then loads the image into the
 * request's view. request fills RequestOptions with placeholders, a disk cache strategy, a cache
 * signature and a chain of transformations. It also hands any per-URL headers to ImageHttpClient
 * before the load starts. buildRequest chooses bitmap or drawable decoding and a URL or
 * resource-id source. A listener forwards the outcome to the request's callback. init clears
 * Glide's caches and does nothing off the main thread.
 */
package com.fenmeren.wujike.common.image.glide;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.fenmeren.wujike.common.image.ImageConfig;
import com.fenmeren.wujike.common.image.ImageLoader;
import com.fenmeren.wujike.common.image.ImageRequest;
import com.fenmeren.wujike.common.image.glide.transformation.BlurTransformation;
import com.fenmeren.wujike.common.image.glide.transformation.BorderTransformation;
import com.fenmeren.wujike.common.image.glide.transformation.CircleCropTransformation;
import com.fenmeren.wujike.common.image.glide.transformation.CropTransformation;
import com.fenmeren.wujike.common.image.glide.transformation.RoundedCornersTransformation;
import com.fenmeren.wujike.common.image.glide.http.ImageHttpClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Glide图像加载实现
 *
 */
public class GlideImageLoader implements ImageLoader {
    /**
     * CheckResult is suppressed because the option calls below change requestOptions in place and
     * ignore the returned value.
     */
    @SuppressLint("CheckResult")
    @Override
    public void request(@NonNull final ImageRequest request) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.dontAnimate();
        int placeholderSize = request.getPlaceholder();
        // A value of -1 means no placeholder was set; any other value is passed on as a drawable
        // resource id.
        if (-1 != placeholderSize) {
            requestOptions.placeholder(placeholderSize);
        }
        int errorPlaceholder = request.getErrorPlaceholder();
        if (-1 != errorPlaceholder) {
            requestOptions.error(errorPlaceholder);
        }
        // Maps the priority code to a disk cache strategy: 0 is NONE, 1 is ALL, 2 is RESOURCE and
        // 3 is DATA. A code of 4, or any other value, keeps Glide's default.
        if(request.getPriority() != 4){
            if(request.getPriority() == 0){
                requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
            }else if(1 == request.getPriority()){
                requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
            }else if(2 == request.getPriority()){
                requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            }else if(3 == request.getPriority()){
                requestOptions.diskCacheStrategy(DiskCacheStrategy.DATA);
            }
        }
        // Headers are registered before the load so the shared HTTP client can find them for this
        // URL. Resource-id loads with an empty URL skip this step.
        if(request.getHeaders() != null && !TextUtils.isEmpty(request.getUrl())){
            ImageHttpClient.addHeaders(request.getUrl(),request.getHeaders());
        }
        // The cache key becomes the signature, so the same URL with different keys gets separate
        // cache entries.
        requestOptions.signature(request.getCacheKey());
        List transformations = new ArrayList<>();
        // Blur type 1 adds a blur and type 2 adds rounded corners of radius 10. Any other type
        // adds nothing, even when blurred is set.
        if (request.isBlurred()) {
            if (request.getBlurType() == 1){
                transformations.add(new BlurTransformation(request.getContext()));
            }
            if (request.getBlurType() == 2){
                transformations.add(new RoundedCornersTransformation(request.getContext(), 10));
            }
        }
        //处理图像裁剪
        if(request.isCropped()){
            // Crop codes: 4 is the custom circle crop, 5 is Glide's CircleCrop, 6 is CenterCrop,
            // and 1–3 go to CropTransformation with the code as its type. Any other code adds no
            // crop.
            if (request.getCropType() == 4){
                transformations.add(new CircleCropTransformation());
            }else if(request.getCropType() == 5){
                transformations.add(new CircleCrop());
            }else if(request.getCropType() == 6){
                transformations.add(new CenterCrop());
            }else if(request.getCropType() == 3 ||
                    request.getCropType() == 2 ||
                    request.getCropType() == 1){
                //判断ImageRequest传过来的宽高
                if (request.getStyleBuilder() == null || request.getStyleBuilder().getWidth() == 0 || request.getStyleBuilder().getHeight() == 0){
                    // Thrown before any Glide call, so no load starts without a usable width and
                    // height.
                    throw new IllegalArgumentException("Cannot corp image,must set image size width and height");
                }
                transformations.add(new CropTransformation(request.getStyleBuilder().getWidth(),
                        request.getStyleBuilder().getHeight(),request.getCropType()));
            }
        }else{
            // Without cropping, the style size overrides the target size. Unlike the crop branch,
            // zero sizes are not rejected here.
            if (request.getStyleBuilder() != null) {
                requestOptions.override(request.getStyleBuilder().getWidth(), request.getStyleBuilder().getHeight());
            }
        }
        // The border is added after any crop, so it is applied to the already-cropped image. The
        // last argument is true only when the crop type is 6, which is read even if cropping is
        // off.
        if (request.isBordered()){
            transformations.add(new BorderTransformation(request.getBorderWidth(),
                    0,request.getBorderColor(),
                    6 == request.getCropType()));
        }
        // Transformations are passed only when the list is non-empty, so a request with none keeps
        // Glide's default handling.
        if(transformations.size()>0) {
            requestOptions.transform((Transformation[]) transformations.toArray(new Transformation[0]));
        }
        RequestBuilder<?> requestManager = buildRequest(request);
        // This placeholder is set directly on the builder from getPlaceholderSizeOrNull, apart
        // from the resource id added to requestOptions above.
        requestManager.placeholder(request.getPlaceholderSizeOrNull());
        requestManager.listener(new RequestListener(){
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                               Target target,
                                                               boolean isFirstResource) {
                if(request.getCallback()!=null){
                    request.getCallback().onFailure();
                }
                // Returning false lets Glide go on to show the error drawable in the view.
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model,
                                                               Target target,
                                                               DataSource dataSource,
                                                               boolean isFirstResource) {
                if(request.getCallback()!=null){
                    request.getCallback().onSuccess();
                }
                // Returning false lets Glide still put the resource into the ImageView.
                return false;
            }
        });
        // The options are applied last, just before the load. A view that is not an ImageView
        // makes this cast throw.
        requestManager.apply(requestOptions).into((ImageView) request.getView());

    }
    /**
     * Get the request manager
     */
    private RequestManager getRequestManager(View view) {
        return Glide.with(view);
    }

    /**
     * Build request
     */
    private RequestBuilder buildRequest(ImageRequest request) {
        final RequestBuilder<?> requestManager;
        // isEnabled picks bitmap decoding; otherwise the image is loaded as a Drawable.
        if (request.isEnabled()) {
            requestManager = getRequestManager(request.getView()).asBitmap();
        } else {
            requestManager = getRequestManager(request.getView()).asDrawable();
        }
        // A non-empty URL wins over the resource id. The id is boxed as an Integer so Glide treats
        // it as a resource.
        return !TextUtils.isEmpty(request.getUrl())
                ? requestManager.load(request.getUrl())
                : requestManager.load(Integer.valueOf(request.getResourceId()));
    }
    @Override
    public void init(Context context) {
        // Glide requires clearMemory on the main thread and clearDiskCache off it. That is why the
        // disk clear runs on a new thread, and why calls from other threads clear nothing.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Glide.get(context).clearMemory();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Glide.get(context).clearDiskCache();
                }
            }).start();
        }
    }

    /**
     * Empty implementation: ImageConfig loads do nothing in this loader.
     */
    @Override
    public void load(Context context, ImageConfig imageConfig) {
    }

}
