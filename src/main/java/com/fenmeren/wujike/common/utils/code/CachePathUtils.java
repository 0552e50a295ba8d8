/*
 * Builds directory paths for recordings, downloaded videos and images in the app's external
 * storage. Each path is returned as a string that ends in the file separator, so callers can
 * append a file name directly. Every getter reaches storage through Utils.getApp(), and init()
 * ensures that all of these directories exist.
 */
package com.fenmeren.wujike.common.utils.code;

import android.os.Environment;

import java.io.File;

public class CachePathUtils {

    public static final String EXTRA_RECORDER = "Recorder";
    public static final String EXTRA_DOWNLOAD = "Download";
    /**
     * Used only as a subfolder name inside the app's own files directory, so images stay in the
     * app-specific Pictures folder rather than the shared one.
     */
    public static final String EXTRA_IMAGE = Environment.DIRECTORY_PICTURES;
    public static final String EXTRA_DOWNLOAD_VIDEO = "video";
    public static final String EXTRA_IMAGE_COVER = "cover";
    public static final String EXTRA_IMAGE_COMPRESS = "compress";
    public static final String EXTRA_IMAGE_SHARE = "share";
    //图片默认localPath
    public static final String DEFAULT_SHARE_IMAGE_NAME = "share_user_info";
    public static final String EXTRA_IMAGE_CACHE ="image_cache";

    private CachePathUtils() {
        // Throwing here also blocks creating an instance through reflection, which keeps the class
        // purely static.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 视频下载保存路径
     */
    public static String getVideoDownloadDir() {
        // Passing the nested name "Download/video" yields a two-level folder under the app's
        // external files directory.
        return Utils.getApp().getExternalFilesDir(EXTRA_DOWNLOAD + File.separator +
                EXTRA_DOWNLOAD_VIDEO) + File.separator;
    }

    /**
     * 根目录
     */
    public static String getVideoRecorderDir() {
        return Utils.getApp().getExternalFilesDir(EXTRA_RECORDER) + File.separator;
    }

    /**
     * 临时文件
     */
    public static String getVideoRecorderTempDir() {
        // The "temp" level is only appended to the string and is not created by this call, so it
        // exists only after init() or other creation.
        return Utils.getApp().getExternalFilesDir(EXTRA_RECORDER) + File.separator + "temp" + File.separator;
    }

    /**
     * 视频裁剪临时文件
     */
    public static String getVideoRecorderCropTempDir() {
        return Utils.getApp().getExternalFilesDir(EXTRA_RECORDER) + File.separator + "crop" + File.separator;
    }

    /**
     * 音乐合成文件
     */
    public static String getVideoRecorderMusicTempDir() {
        return Utils.getApp().getExternalFilesDir(EXTRA_RECORDER) + File.separator + "music" + File.separator;
    }

    /**
     * 视频封面
     */
    public static String getVideoCoverDir() {
        return Utils.getApp().getExternalFilesDir(EXTRA_IMAGE + File.separator + EXTRA_IMAGE_COVER) + File.separator;
    }


    /**
     * 压缩图片目录
     */
    public static String getCompressImageDir() {
        return Utils.getApp().getExternalFilesDir(EXTRA_IMAGE + File.separator + EXTRA_IMAGE_COMPRESS) + File.separator;
    }

    /**
     * 分享本地名片
     */
    public static String getShareLocalDir() {
        return Utils.getApp().getExternalFilesDir(EXTRA_IMAGE + File.separator + EXTRA_IMAGE_SHARE) + File.separator;
    }

    /**
     * 加载图片
     */
    public static String getImageCacheDir() {
        // Returns the external cache root itself, with no subfolder appended.
        return Utils.getApp().getExternalCacheDir() + File.separator;
    }


    /**
     * 初始化文件夹
     */
    public static void init() {
        // Creates each returned path in turn, including the appended levels such as temp, crop and
        // music that the getters only name.
        FileUtils.createOrExistsDir(getVideoDownloadDir());
        FileUtils.createOrExistsDir(getVideoRecorderDir());
        FileUtils.createOrExistsDir(getVideoRecorderTempDir());
        FileUtils.createOrExistsDir(getVideoRecorderCropTempDir());
        FileUtils.createOrExistsDir(getVideoRecorderMusicTempDir());
        FileUtils.createOrExistsDir(getVideoCoverDir());
        FileUtils.createOrExistsDir(getCompressImageDir());
        FileUtils.createOrExistsDir(getShareLocalDir());
        FileUtils.createOrExistsDir(getImageCacheDir());
    }
}
