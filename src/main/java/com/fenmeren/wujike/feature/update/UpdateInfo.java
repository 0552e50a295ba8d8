package com.fenmeren.wujike.feature.update;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 更新信息: what a version check found, handed from the check to the dialog and the download.
 */
public class UpdateInfo implements Parcelable {

    private boolean update;
    private String newVersion;
    private String apkFileUrl;
    private String updateLog;
    private String apkSize;
    private String md5;
    private boolean constraint;
    // notification icon of the finished download; 0 uses the bundled one
    private int launcher;

    public UpdateInfo() {
    }

    protected UpdateInfo(Parcel in) {
        update = in.readByte() != 0;
        newVersion = in.readString();
        apkFileUrl = in.readString();
        updateLog = in.readString();
        apkSize = in.readString();
        md5 = in.readString();
        constraint = in.readByte() != 0;
        launcher = in.readInt();
    }

    public static final Creator<UpdateInfo> CREATOR = new Creator<UpdateInfo>() {
        @Override
        public UpdateInfo createFromParcel(Parcel in) {
            return new UpdateInfo(in);
        }

        @Override
        public UpdateInfo[] newArray(int size) {
            return new UpdateInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (update ? 1 : 0));
        dest.writeString(newVersion);
        dest.writeString(apkFileUrl);
        dest.writeString(updateLog);
        dest.writeString(apkSize);
        dest.writeString(md5);
        dest.writeByte((byte) (constraint ? 1 : 0));
        dest.writeInt(launcher);
    }

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }

    public String getApkFileUrl() {
        return apkFileUrl;
    }

    public void setApkFileUrl(String apkFileUrl) {
        this.apkFileUrl = apkFileUrl;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public void setUpdateLog(String updateLog) {
        this.updateLog = updateLog;
    }

    public void setApkSize(String apkSize) {
        this.apkSize = apkSize;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public boolean isConstraint() {
        return constraint;
    }

    public void setConstraint(boolean constraint) {
        this.constraint = constraint;
    }

    public int getLauncher() {
        return launcher;
    }

    public void setLauncher(int launcher) {
        this.launcher = launcher;
    }
}
