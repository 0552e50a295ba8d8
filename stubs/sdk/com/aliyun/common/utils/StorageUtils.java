// Stand-in for the Aliyun short-video SDK's storage helper (com.aliyun.common.utils.StorageUtils), which no registry
// serves: the folder where the SDK stand-ins keep their own files (recorded parts, projects), a private folder of its
// own beside the app's files and cache folders (the settings count it apart from those).
package com.aliyun.common.utils;

import android.content.Context;

import java.io.File;

public class StorageUtils {

    public static File getIndividualCacheDirectory(Context context) {
        return context.getDir("aliyun_svideo", Context.MODE_PRIVATE);
    }
}
