/*
 * Image backend that ImageManager calls through load, init and request for each image.
 */
package com.fenmeren.wujike.common.image;

import android.content.Context;
import android.support.annotation.NonNull;

public interface ImageLoader {

    void init(Context context);

    void load(Context context, ImageConfig config);

    void request(@NonNull ImageRequest request);
}
