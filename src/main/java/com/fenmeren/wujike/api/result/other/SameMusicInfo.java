/*
 * Bundles a list of SameMusicVideoInfo entries, one SameMusicBean music record and an int has_more
 * flag, each mapped by Gson from its JSON key.
 */
package com.fenmeren.wujike.api.result.other;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SameMusicInfo {

    @SerializedName(value = "list")
    private List<SameMusicVideoInfo> items;
    @SerializedName(value = "music")
    private SameMusicBean music;
    @SerializedName(value = "has_more")
    public int has_more;

    public SameMusicBean getMusic() {
        return music;
    }

    public List<SameMusicVideoInfo> getItems() {
        return items;
    }

    public int getHas_more() {
        return has_more;
    }

}
