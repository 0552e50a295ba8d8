// Stand-in for the Aliyun short-video SDK's storage helper (com.aliyun.common.utils.StorageUtils), which no registry
// serves: the folder where the SDK stand-ins keep their own files (recorded parts, projects).
package com.aliyun.common.utils;

import android.content.Context;

import java.io.File;

public class StorageUtils {

    public static File getIndividualCacheDirectory(Context context) {
        File base = context.getExternalCacheDir();
        File dir = new File(base != null ? base : context.getCacheDir(), "aliyun_svideo");
        dir.mkdirs();
        return dir;
    }
}
