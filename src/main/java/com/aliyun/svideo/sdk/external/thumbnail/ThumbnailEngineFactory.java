/*
 * Each call to create builds a new, separate DefaultThumbnailEngine.
 */
package com.aliyun.svideo.sdk.external.thumbnail;

public class ThumbnailEngineFactory {
    /**
     * Create thumbnail engine instance
     */
    public static ThumbnailEngine create() {
        return new DefaultThumbnailEngine();
    }

}
