// Stand-in for the Aliyun short-video SDK's core settings (com.aliyun.sys.AlivcSdkCore), which no registry serves:
// the base folder under which the in-tree thumbnail classes keep their disk caches.
package com.aliyun.sys;

public class AlivcSdkCore {

    public static final String sdkDir = System.getProperty("java.io.tmpdir");
}
