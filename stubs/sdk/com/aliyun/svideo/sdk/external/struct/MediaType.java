// Stand-in for the Aliyun short-video SDK's media type (com.aliyun.svideo.sdk.external.struct.MediaType), which no
// registry serves. The in-tree ThumbnailParams holds it; nothing names a value.
package com.aliyun.svideo.sdk.external.struct;

public enum MediaType {
}
