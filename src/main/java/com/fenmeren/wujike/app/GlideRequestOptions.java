package com.fenmeren.wujike.app;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.b_2;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.g;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request options whose chained calls return this type.
 */
public final class GlideRequestOptions extends RequestOptions implements Cloneable {

  @NonNull
  @Override
  public GlideRequestOptions Wwwwwwwwwwwwwwwwwwww() {
    return (GlideRequestOptions) super.Wwwwwwwwwwwwwwwwwwww();
  }

  @NonNull
  @Override
  public GlideRequestOptions Wwwwwwwwwwwwwwwwwwwww() {
    return (GlideRequestOptions) super.Wwwwwwwwwwwwwwwwwwwww();
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequestOptions Wwwwwwwwwwwwwwwwwwwwww() {
    return (GlideRequestOptions) super.Wwwwwwwwwwwwwwwwwwwwww();
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequestOptions Wwwwwwwwwwwwwwwwwwwwwww() {
    return (GlideRequestOptions) super.Wwwwwwwwwwwwwwwwwwwwwww();
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequestOptions Wwwwwwwwwwwwwwwwwwwwwwww() {
    return (GlideRequestOptions) super.Wwwwwwwwwwwwwwwwwwwwwwww();
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequestOptions Wwwwwwwwwwwwwwwwwwwwwwwww() {
    return (GlideRequestOptions) super.Wwwwwwwwwwwwwwwwwwwwwwwww();
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequestOptions Wwwwwwwwwwwwwwwwwwwwwwwwww() {
    return (GlideRequestOptions) super.Wwwwwwwwwwwwwwwwwwwwwwwwww();
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequestOptions Wwwwwwwwwwwwwwwwwwwwwwwwwww() {
    return (GlideRequestOptions) super.Wwwwwwwwwwwwwwwwwwwwwwwwwww();
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequestOptions Wwwwwwwwwwwwwwwwwwwwwwwwwwww() {
    return (GlideRequestOptions) super.Wwwwwwwwwwwwwwwwwwwwwwwwwwww();
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequestOptions Wwwwwwwwwwwwwwwwwwwwwwwwwwwww() {
    return (GlideRequestOptions) super.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww();
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequestOptions Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(boolean flag) {
    return (GlideRequestOptions) super.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(flag);
  }

  /**
   * The annotation limits the value to 0.0 to 1.0. For example, 0.5 on a 200x100 target loads at
   * 100x50.
   */
  @NonNull
  @Override
  @CheckResult
  public GlideRequestOptions sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
    return (GlideRequestOptions) super.sizeMultiplier(sizeMultiplier);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequestOptions Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(@DrawableRes int resourceId) {
    return (GlideRequestOptions) super.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(resourceId);
  }

  /**
   * Width and height are the fixed pixel size the image is loaded at, replacing the target's own
   * size.
   */
  @NonNull
  @Override
  @CheckResult
  public GlideRequestOptions override(int width, int height) {
    return (GlideRequestOptions) super.override(width, height);
  }

  /**
   * Merges the given options into these. The result is still this type, so later calls in the
   * chain resolve to these overrides.
   */
  @NonNull
  @Override
  @CheckResult
  public GlideRequestOptions apply(@NonNull BaseRequestOptions<?> options) {
    return (GlideRequestOptions) super.apply(options);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequestOptions Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(boolean flag) {
    return (GlideRequestOptions) super.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(flag);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequestOptions Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(@DrawableRes int resourceId) {
    return (GlideRequestOptions) super.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(resourceId);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequestOptions Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(@Nullable Drawable drawable) {
    return (GlideRequestOptions) super.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(drawable);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequestOptions priority(@NonNull Priority priority) {
    return (GlideRequestOptions) super.priority(priority);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
    return (GlideRequestOptions) super.diskCacheStrategy(strategy);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequestOptions Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(@NonNull b_2 value) {
    return (GlideRequestOptions) super.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(value);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequestOptions downsample(@NonNull DownsampleStrategy strategy) {
    return (GlideRequestOptions) super.downsample(strategy);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequestOptions Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(@NonNull g value) {
    return (GlideRequestOptions) super.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(value);
  }

  /**
   * The type parameter Y ties the value to the option's declared type, so mismatches fail at
   * compile time.
   */
  @NonNull
  @Override
  @CheckResult
  public <Y> GlideRequestOptions set(@NonNull Option<Y> option, @NonNull Y value) {
    return (GlideRequestOptions) super.set(option, value);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequestOptions Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(@NonNull Transformation<Bitmap> transformation) {
    return (GlideRequestOptions) super.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(transformation);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequestOptions decode(@NonNull Class<?> resourceClass) {
    return (GlideRequestOptions) super.decode(resourceClass);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequestOptions Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(boolean flag) {
    return (GlideRequestOptions) super.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(flag);
  }

  @NonNull
  @Override
  @SafeVarargs
  @CheckResult
  public final GlideRequestOptions Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(@NonNull Transformation<Bitmap>... transformations) {
    return (GlideRequestOptions) super.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(transformations);
  }

  /**
   * The return type is narrowed so copies can be chained without a cast. The class also declares
   * Cloneable for super.clone().
   */
  @Override
  @CheckResult
  public GlideRequestOptions clone() {
    return (GlideRequestOptions) super.clone();
  }
}
