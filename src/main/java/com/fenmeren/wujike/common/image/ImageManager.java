/*
 * Process-wide singleton that passes image requests to one selected loader. load takes the
 * config's loader map and, for each non-null loader, sets currentKey to its key and loads it. init
 * and request then go to the loader under that key.
 */
package com.fenmeren.wujike.common.image;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public class ImageManager {

    private HashMap<Integer, ImageLoader> loaders = new HashMap<>();
    private int currentKey = 0;

    private ImageManager() {
    }

    private static class InstanceHolder {
        private static final ImageManager INSTANCE = new ImageManager();
    }

    public static ImageManager getInstance() {
        return ImageManager.InstanceHolder.INSTANCE;
    }

    public void request(@NonNull ImageRequest request) {
        ImageLoader imageLoader = getLoader(currentKey);
        if (imageLoader != null)
            imageLoader.request(request);
    }

    public void init(Context context) {
        // Needs a prior load: before it the map is empty, getLoader returns null and this call
        // throws.
        getLoader(currentKey).init(context);
    }

    public void load(Context context, ImageConfig config) {
        // Takes the config's map object itself, so loaders from an earlier load are dropped.
        loaders = config.getLoaders();
        for (Map.Entry<Integer, ImageLoader> entry : loaders.entrySet()) {
            if (entry.getValue() != null) {
                currentKey = entry.getKey();
                getLoader(currentKey).load(context, config);
            }
        }
    }

    private ImageLoader getLoader(int key) {
        return loaders.get(key);
    }
}
