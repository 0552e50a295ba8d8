/*
 * Describes one image to show in a view; RequestBuilder builds it and an ImageLoader reads it
 * through getters. The builder starts from defaults and converts dp arguments to pixels with
 * display metrics; build copies its fields into a new request. Several fields have no builder
 * setter, so every request carries their defaults. The value -1 marks a resource id that was not
 * set.
 */
package com.fenmeren.wujike.common.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Dimension;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;

import com.fenmeren.wujike.common.image.callback.ImageCallback;
import com.fenmeren.wujike.common.image.callback.StatusListener;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.signature.ObjectKey;

import java.util.Map;

public class ImageRequest {

    private boolean cached;
    private int width;
    private int height;
    /**
     * The Size instance the builder creates in its constructor, so it is never null.
     */
    private Size styleBuilder;
    private boolean enabled;
    private boolean blurred;
    /**
     * Drawable resource id, or -1 when none was set; errorPlaceholder and fallback use the same
     * marker.
     */
    private int placeholder;
    private String url;
    private int radius;
    private View view;
    private int errorPlaceholder;
    private ImageCallback callback;
    private int priority;
    private int fadeDuration;
    private StatusListener statusListener;
    private int maxSize;
    /**
     * Stays 0 unless setAspectRatio is called; the 0 to 1 range is only an annotation and is not
     * checked at runtime.
     */
    private float aspectRatio;
    private int fallback;
    // Read by the loader; no builder method sets them, so they keep these defaults.
    private int resourceId;
    private Map<String, String> headers;
    private boolean cropped;
    private int cropType;
    private int blurType;
    private boolean bordered;
    private int borderWidth;
    private int borderColor;

    /**
     * Copies the builder's values field by field; styleBuilder and view are shared references. The
     * fields from resourceId on keep Java defaults: 0, false or null.
     */
    public ImageRequest(RequestBuilder builder) {
        this.cached = builder.cached;
        this.width = builder.width;
        this.height = builder.height;
        this.styleBuilder = builder.styleBuilder;
        this.enabled = builder.enabled;
        this.blurred = builder.blurred;
        this.placeholder = builder.placeholder;
        this.url = builder.url;
        this.radius = builder.radius;
        this.view = builder.view;
        this.errorPlaceholder = builder.errorPlaceholder;
        this.callback = builder.callback;
        this.fadeDuration = builder.fadeDuration;
        this.priority = builder.priority;
        this.aspectRatio = builder.aspectRatio;
        this.maxSize = builder.maxSize;
        this.fallback = builder.fallback;
        this.statusListener = builder.statusListener;
    }

    public static final class RequestBuilder {

        /**
         * No setter exists for cached, enabled, blurred, callback, priority, statusListener,
         * maxSize or fallback, so each request gets false, false, false, null, 2, null, 15 and -1.
         */
        private boolean cached = false;
        private int width = 0;
        private int height = 0;
        private Size styleBuilder;
        private boolean enabled = false;
        private boolean blurred = false;
        private int placeholder = -1;
        private String url;
        private int radius = 0;
        private View view;
        private int errorPlaceholder = -1;
        private ImageCallback callback;
        private int priority = 2;
        private int fadeDuration = -1;
        private StatusListener statusListener;
        private int maxSize = 15;
        private float aspectRatio = 0;
        private int fallback = -1;

        /**
         * view must be non-null because every dp setter reads display metrics through it;
         * getCacheKey later builds the cache key from url.
         */
        public RequestBuilder(@NonNull View view, @NonNull String url) {
            this.url = url;
            this.view = view;
            styleBuilder = new Size();
        }

        public RequestBuilder setPlaceholder(@DrawableRes int placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        /**
         * Takes pixels as given, unlike setWidthDp; height has no pixel setter.
         */
        public RequestBuilder setWidth(int width) {
            this.width = width;
            return this;
        }

        // Width and height are given in dp and stored in pixels, like the radius
        public RequestBuilder setWidthDp(@Dimension(unit = Dimension.DP) int width) {
            // applyDimension multiplies by density and the cast truncates: at density 1.5, 5 dp
            // gives 7.5 and is stored as 7.
            this.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, view.getContext().getApplicationContext().getResources().getDisplayMetrics());
            return this;
        }

        public RequestBuilder setHeightDp(@Dimension(unit = Dimension.DP) int height) {
            // Same conversion as setWidthDp; at density 3.0, 16 dp becomes 48 pixels.
            this.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, view.getContext().getApplicationContext().getResources().getDisplayMetrics());
            return this;
        }

        public RequestBuilder setAspectRatio(@FloatRange(from = 0, to = 1) float ratio) {
            this.aspectRatio = ratio;
            return this;
        }

        // The radius is given in dp and stored in pixels
        public RequestBuilder setRadiusDp(@Dimension(unit = Dimension.DP) int radius) {
            // At density 2.0, 8 dp becomes 16 pixels; a result of 0 or less leaves hasRadius
            // false.
            this.radius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radius, view.getContext().getApplicationContext().getResources().getDisplayMetrics());
            // This overload also sets fadeDuration to 0, replacing the -1 default.
            this.fadeDuration = 0;
            return this;
        }

        public RequestBuilder setRadiusDp(@Dimension(unit = Dimension.DP) int radius, int fadeDuration) {
            this.radius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radius, view.getContext().getApplicationContext().getResources().getDisplayMetrics());
            // Stores fadeDuration as passed, without checks.
            this.fadeDuration = fadeDuration;
            return this;
        }

        public RequestBuilder setErrorPlaceholder(@DrawableRes int errorPlaceholder) {
            this.errorPlaceholder = errorPlaceholder;
            return this;
        }

        /**
         * Each call makes a new ImageRequest from the builder's current state, so one builder can
         * yield several requests that share its view and Size.
         */
        public ImageRequest build() {
            return new ImageRequest(this);
        }
    }

    /**
     * width and height are private and have no setters, so both getters always return 0.
     */
    public static final class Size {
        private int width = 0;
        private int height = 0;

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    public ImageCallback getCallback() {
        return this.callback;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    /**
     * A width of 0 counts as unset; any other value, negative included, counts as set.
     */
    public boolean hasWidth() {
        return this.width != 0;
    }

    public boolean hasHeight() {
        return this.height != 0;
    }

    public boolean isCached() {
        return this.cached;
    }

    public int getMaxSize() {
        return this.maxSize;
    }

    public float getAspectRatio() {
        return this.aspectRatio;
    }

    /**
     * -1 means no setRadiusDp call was made; 0 comes from the one-argument overload.
     */
    public int getFadeDuration() {
        return this.fadeDuration;
    }

    public View getView() {
        return this.view;
    }

    public String getUrl() {
        return this.url;
    }

    public int getPlaceholder() {
        return this.placeholder;
    }

    public StatusListener getStatusListener() {
        return this.statusListener;
    }

    /**
     * Returns the builder's Size, whose dimensions are always 0; getWidth and getHeight carry the
     * builder's width and height.
     */
    public Size getStyleBuilder() {
        return this.styleBuilder;
    }

    public int getErrorPlaceholder() {
        return this.errorPlaceholder;
    }

    public boolean isBlurred() {
        return this.blurred;
    }

    /**
     * Unlike hasWidth, a negative radius counts as no radius.
     */
    public boolean hasRadius() {
        return this.radius > 0;
    }

    public int getRadius() {
        return this.radius;
    }

    public int getPriority() {
        return this.priority;
    }

    public int getFallback() {
        return this.fallback;
    }

    /**
     * Uses the view's own context, while the dp setters use the application context's resources.
     */
    public Context getContext() {
        return this.view.getContext();
    }

    /**
     * The placeholder as a drawable, or null when none was set.
     */
    public Drawable getPlaceholderSizeOrNull() {
        // Any id other than the -1 marker is resolved through ContextCompat with the view's
        // context.
        return this.placeholder == -1 ? null : ContextCompat.getDrawable(getContext(), this.placeholder);
    }

    public Key getCacheKey() {
        // The key depends only on the url, so requests for the same url with a different size,
        // radius or placeholder share it; String.valueOf turns a null url into the text null.
        return new ObjectKey(String.valueOf(this.url));
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public int getResourceId() {
        return this.resourceId;
    }

    public Map<String, String> getHeaders() {
        return this.headers;
    }

    public boolean isCropped() {
        return this.cropped;
    }

    public int getCropType() {
        return this.cropType;
    }

    public int getBlurType() {
        return this.blurType;
    }

    public boolean isBordered() {
        return this.bordered;
    }

    public int getBorderWidth() {
        return this.borderWidth;
    }

    public int getBorderColor() {
        return this.borderColor;
    }

}
