/*
 * Provides Glide request options whose chainable setters return this subclass rather than the base
 * type, so a chain such as centerCrop().placeholder(id).override(w, h) keeps this type at every
 * step. Every method is an override that calls the same inherited method and casts its result back
 * to this class. That cast holds only because the inherited methods return either this object or a
 * copy of it, and a copy is made through clone(). No state is added here; all option values live
 * in the inherited fields.
 */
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
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request options whose chained calls return this type.
 */
public final class GlideRequestOptions extends RequestOptions implements Cloneable {

  @NonNull
  @Override
  public GlideRequestOptions lock() {
    // After locking, further option changes are refused unless autoClone() was also called, in
    // which case each change goes to a fresh copy instead of this object.
    return (GlideRequestOptions) super.lock();
  }

  @NonNull
  @Override
  public GlideRequestOptions autoClone() {
    // Makes later setter calls on locked options produce modified copies, leaving the shared
    // locked instance unchanged.
    return (GlideRequestOptions) super.autoClone();
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequestOptions dontAnimate() {
    return (GlideRequestOptions) super.dontAnimate();
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequestOptions circleCrop() {
    // Like the other transformation setters below, this replaces the transformation chosen by any
    // earlier call in the chain.
    return (GlideRequestOptions) super.circleCrop();
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequestOptions optionalCenterCrop() {
    // The optional variant applies the crop only to resource types that have a matching
    // transformation, rather than requiring one.
    return (GlideRequestOptions) super.optionalCenterCrop();
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequestOptions fitCenter() {
    return (GlideRequestOptions) super.fitCenter();
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequestOptions centerInside() {
    return (GlideRequestOptions) super.centerInside();
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequestOptions centerCrop() {
    return (GlideRequestOptions) super.centerCrop();
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequestOptions dontTransform() {
    return (GlideRequestOptions) super.dontTransform();
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequestOptions disallowHardwareConfig() {
    return (GlideRequestOptions) super.disallowHardwareConfig();
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequestOptions useAnimationPool(boolean flag) {
    return (GlideRequestOptions) super.useAnimationPool(flag);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequestOptions sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
    // The annotation bounds the multiplier to 0.0–1.0; for example, 0.5 asks for a load at half
    // the target size.
    return (GlideRequestOptions) super.sizeMultiplier(sizeMultiplier);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequestOptions error(@DrawableRes int resourceId) {
    return (GlideRequestOptions) super.error(resourceId);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequestOptions override(int width, int height) {
    // Width and height are in pixels and replace the target's measured size for this request.
    return (GlideRequestOptions) super.override(width, height);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequestOptions apply(@NonNull BaseRequestOptions<?> options) {
    // Merges the values set on the given options into this one and returns the result typed as
    // this class, so callers can keep chaining.
    return (GlideRequestOptions) super.apply(options);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequestOptions onlyRetrieveFromCache(boolean flag) {
    // When true, the request is served only from caches, with no fetch from the source.
    return (GlideRequestOptions) super.onlyRetrieveFromCache(flag);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequestOptions placeholder(@DrawableRes int resourceId) {
    return (GlideRequestOptions) super.placeholder(resourceId);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequestOptions placeholder(@Nullable Drawable drawable) {
    // Accepts a null drawable, unlike the resource-id overload above.
    return (GlideRequestOptions) super.placeholder(drawable);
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
  public GlideRequestOptions format(@NonNull DecodeFormat value) {
    return (GlideRequestOptions) super.format(value);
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
  public GlideRequestOptions signature(@NonNull Key value) {
    // The signature key is mixed into cache keys, so a changed key bypasses entries that were
    // cached under the old one.
    return (GlideRequestOptions) super.signature(value);
  }

  @NonNull
  @Override
  @CheckResult
  public <Y> GlideRequestOptions set(@NonNull Option<Y> option, @NonNull Y value) {
    // The generic parameter ties the value's type to the option's type, so a mismatched pair fails
    // to compile.
    return (GlideRequestOptions) super.set(option, value);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequestOptions transform(@NonNull Transformation<Bitmap> transformation) {
    // Applies one bitmap transformation; the varargs overload below applies several in sequence.
    return (GlideRequestOptions) super.transform(transformation);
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
  public GlideRequestOptions skipMemoryCache(boolean flag) {
    return (GlideRequestOptions) super.skipMemoryCache(flag);
  }

  @NonNull
  @Override
  @SafeVarargs
  @CheckResult
  public final GlideRequestOptions transform(@NonNull Transformation<Bitmap>... transformations) {
    // This method must be final because Java allows @SafeVarargs only on static, final or private
    // methods, and the class being final is not enough.
    return (GlideRequestOptions) super.transform(transformations);
  }

  @Override
  @CheckResult
  public GlideRequestOptions clone() {
    // Returns a copy cast to this class; the copy path used after autoClone() relies on this
    // override to keep the subclass type.
    return (GlideRequestOptions) super.clone();
  }
}
