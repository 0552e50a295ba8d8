package com.fenmeren.wujike.app.update;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The app_version part of the version check's answer.
 */
public class UpdateApp implements Serializable {

    // "Yes" when a newer version is out
    @SerializedName("update")
    private String update;

    @SerializedName("new_version")
    private String newVersion;

    @SerializedName("apk_file_url")
    private String apkFileUrl;

    @SerializedName("update_log")
    private String updateLog;

    @SerializedName("target_size")
    private String targetSize;

    @SerializedName("new_md5")
    private String newMd5;

    // true when the update may not be declined
    @SerializedName("constraint")
    private boolean constraint;

    public String getUpdate() {
        return update;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public String getApkFileUrl() {
        return apkFileUrl;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public String getTargetSize() {
        return targetSize;
    }

    public String getNewMd5() {
        return newMd5;
    }

    public boolean isConstraint() {
        return constraint;
    }
}
