/*
 * Carries an evaluation (a score, included and excluded tag id lists, and text) that is built
 * through Builder and passed between Android components as a Parcelable. It has no setters after
 * build. The parcel constructor reads the fields in the same order that writeToParcel writes them:
 * score, include list, exclude list, content. Changing either order alone would corrupt the object
 * when it is read back.
 */
package com.fenmeren.wujike.app.evaluate.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class EvaluateRequest implements Parcelable {
    private int score;

    private List<String> includeTags;

    private List<String> excludeTags;

    private String content;

    private EvaluateRequest(Builder builder) {
        score = builder.score;
        // The builder's lists are kept by reference, not copied.
        includeTags = builder.includeTags;
        excludeTags = builder.excludeTags;
        content = builder.content;
    }

    public int getScore() {
        return score;
    }

    public List<String> getIncludeTags() {
        return includeTags;
    }

    public List<String> getExcludeTags() {
        return excludeTags;
    }

    public String getContent() {
        return content;
    }

    @Override public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(score);
        // A null list is written as a marker that createStringArrayList reads back as null, so a
        // builder whose includeTags was never set still round-trips.
        dest.writeStringList(includeTags);
        dest.writeStringList(excludeTags);
        dest.writeString(content);
    }

    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<EvaluateRequest> CREATOR = new Creator<EvaluateRequest>() {
        @Override public EvaluateRequest createFromParcel(Parcel source) {
            return new EvaluateRequest(source);
        }

        @Override public EvaluateRequest[] newArray(int size) {
            return new EvaluateRequest[size];
        }
    };

    protected EvaluateRequest(Parcel in) {
        this.score = in.readInt();
        // Reading yields new ArrayList instances, not the lists that were written.
        this.includeTags = in.createStringArrayList();
        this.excludeTags = in.createStringArrayList();
        this.content = in.readString();
    }

    public static class Builder {
        private int score;
        private List<String> includeTags;
        private List<String> excludeTags;
        private String content;

        public Builder() {
            // Only excludeTags defaults to an empty list; includeTags and content start null and
            // score starts at 0.
            excludeTags = new ArrayList<>();
        }

        public Builder setScore(int score) {
            this.score = score;
            return this;
        }

        public Builder setIncludeTags(List<String> includeTags) {
            this.includeTags = includeTags;
            return this;
        }

        public Builder setExcludeTags(List<String> excludeTags) {
            this.excludeTags = excludeTags;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public EvaluateRequest build() {
            return new EvaluateRequest(this);
        }
    }
}
