// Stand-in for the Aliyun short-video SDK's file helper (com.aliyun.common.utils.FileUtils), which no registry serves.
package com.aliyun.common.utils;

import java.io.File;

public class FileUtils {

    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }
}
