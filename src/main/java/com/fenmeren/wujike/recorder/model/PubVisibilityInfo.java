/*
 * Holds a visibility choice as a key, a display label, an int level and an int flag. They are set
 * once by the public constructor and read through getters, with no setters. As a Parcelable it can
 * travel in Intents or Bundles.
 */
package com.fenmeren.wujike.recorder.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 可见范围
 */

public class PubVisibilityInfo implements Parcelable {
    private String key;
    private String label;
    private int level;
    private int flag;

    public PubVisibilityInfo(String key, String label, int level, int flag) {
        this.key = key;
        this.label = label;
        this.level = level;
        this.flag = flag;
    }

    public int getLevel() {
        return level;
    }

    public String getKey() {
        return key;
    }

    public String getLabel() {
        return label;
    }

    public int getFlag() {
        return flag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.key);
        dest.writeString(this.label);
        dest.writeInt(this.level);
        dest.writeInt(this.flag);
    }

    /**
     * Reads key, label, level and flag in exactly the order writeToParcel writes them; changing
     * one side without the other misreads every later field.
     */
    protected PubVisibilityInfo(Parcel in) {
        this.key = in.readString();
        this.label = in.readString();
        this.level = in.readInt();
        this.flag = in.readInt();
    }

    /**
     * Rebuilds instances when a Parcel or Intent extra is read; newArray supplies typed arrays of
     * the requested size.
     */
    public static final Parcelable.Creator<PubVisibilityInfo> CREATOR = new Parcelable.Creator<PubVisibilityInfo>() {
        @Override
        public PubVisibilityInfo createFromParcel(Parcel source) {
            return new PubVisibilityInfo(source);
        }

        @Override
        public PubVisibilityInfo[] newArray(int size) {
            return new PubVisibilityInfo[size];
        }
    };
}
