// Stand-in for the Aliyun short-video SDK's filter folder (com.aliyun.svideo.sdk.external.struct.effect.EffectFilter),
// which no registry serves. A filter is a folder; its name is the folder's name.
package com.aliyun.svideo.sdk.external.struct.effect;

import java.io.File;

public class EffectFilter {
    private final String path;

    public EffectFilter(String path) {
        this.path = path;
    }

    public String getName() {
        return new File(path).getName();
    }
}
