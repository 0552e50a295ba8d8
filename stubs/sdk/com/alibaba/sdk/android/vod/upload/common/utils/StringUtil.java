// Stand-in for Aliyun's VOD upload string helper (com.alibaba.sdk.android.vod.upload.common.utils.StringUtil),
// which no registry serves.
package com.alibaba.sdk.android.vod.upload.common.utils;

public class StringUtil {

    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }
}
