/*
 * Holds the parsed update check reply. Gson fills updateApp from the JSON key app_version and
 * categoryVersion from category_version.
 */
package com.fenmeren.wujike.app.update;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 更新信息
 */
public class UpdateResponse implements Serializable {

    @SerializedName(value = "app_version")
    private UpdateApp updateApp;

    @SerializedName(value = "category_version")
    private int categoryVersion;

    public UpdateApp getUpdateApp() {
        return updateApp;
    }

    public int getCategoryVersion() {
        return categoryVersion;
    }
}
