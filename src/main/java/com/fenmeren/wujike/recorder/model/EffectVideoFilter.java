/*
 * Holds a video filter's int type and name so Android can pass it between components as a
 * Parcelable. writeToParcel and the Parcel constructor write and read the two fields in the same
 * order, and CREATOR rebuilds instances from a Parcel.
 */
package com.fenmeren.wujike.recorder.model;

import android.os.Parcel;
import android.os.Parcelable;

public class EffectVideoFilter implements Parcelable {
    public int filterType;
    public String filterName;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.filterType);
        dest.writeString(this.filterName);
    }

    public EffectVideoFilter() {
    }

    protected EffectVideoFilter(Parcel in) {
        // Must mirror writeToParcel's order, int first and then the string.
        this.filterType = in.readInt();
        this.filterName = in.readString();
    }

    public static final Parcelable.Creator<EffectVideoFilter> CREATOR = new Parcelable.Creator<EffectVideoFilter>() {
        @Override
        public EffectVideoFilter createFromParcel(Parcel source) {
            return new EffectVideoFilter(source);
        }

        @Override
        public EffectVideoFilter[] newArray(int size) {
            return new EffectVideoFilter[size];
        }
    };
}
