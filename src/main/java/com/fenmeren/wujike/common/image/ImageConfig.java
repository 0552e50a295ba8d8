/*
 * Carries the image loaders given to ImageManager.load, keyed by an integer type; the Builder
 * starts the map with exactly one loader, and build wraps it.
 */
package com.fenmeren.wujike.common.image;

import java.util.HashMap;

public class ImageConfig {

    private HashMap<Integer, ImageLoader> loaders;

    public ImageConfig(Builder builder) {
        // Keeps the builder's own map instead of copying it.
        this.loaders = builder.loaders;
    }

    public static class Builder {
        private HashMap<Integer, ImageLoader> loaders;

        public Builder(int type, ImageLoader imageLoader) {
            loaders = new HashMap<>();
            loaders.put(type, imageLoader);
        }

        public ImageConfig build() {
            return new ImageConfig(this);
        }

    }

    public HashMap<Integer, ImageLoader> getLoaders() {
        return this.loaders;
    }

}
