// Stand-in for the Aliyun short-video SDK's effect description (com.aliyun.svideo.sdk.external.struct.effect.EffectBean),
// which no registry serves.
package com.aliyun.svideo.sdk.external.struct.effect;

public class EffectBean {
    private int id;
    private String path;

    public void setId(int id) {
        this.id = id;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
