package com.fenmeren.wujike.filedownloader.util;

import java.io.File;

/**
 * Ids and file names of downloads.
 */
public class FileDownloadUtils {

    /**
     * The id of the download of url into path; the same pair always gives the same id.
     */
    public static int generateId(String url, String path) {
        return (url + File.separator + path).hashCode();
    }

    /**
     * Where the bytes of path gather until the download completes.
     */
    public static String getTempPath(String path) {
        return path + ".temp";
    }
}
