package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo 4.x SDK's ImageObject (not served).
 */
public class ImageObject {
    public byte[] imageData;
    public String imagePath;
}
