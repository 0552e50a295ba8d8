/*
 * Holds the persistent_id string from a response, bound by its field name because no
 * @SerializedName is given.
 */
package com.fenmeren.wujike.api.result.other;

public class CutVideo {
    private String persistent_id;

    public String getPersistent_id() {
        return persistent_id;
    }

    public void setPersistent_id(String persistent_id) {
        this.persistent_id = persistent_id;
    }
}
