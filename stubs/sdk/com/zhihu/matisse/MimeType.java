/*
 * Stand-in for Matisse (com.zhihu.matisse.MimeType), which no registry serves: the media types a
 * picker may offer.
 */
package com.zhihu.matisse;

import java.util.EnumSet;
import java.util.Set;

public enum MimeType {
    JPEG("image/jpeg"),
    PNG("image/png"),
    MP4("video/mp4");

    private final String mMimeTypeName;

    MimeType(String mimeTypeName) {
        mMimeTypeName = mimeTypeName;
    }

    public static Set<MimeType> of(MimeType type, MimeType... rest) {
        return EnumSet.of(type, rest);
    }

    public boolean isVideo() {
        return mMimeTypeName.startsWith("video/");
    }

    @Override
    public String toString() {
        return mMimeTypeName;
    }
}
