/*
 * Mutable clip record whose equality and hash use only endTime, so items with equal endTime count
 * as one in sets and maps.
 */
package com.fenmeren.wujike.recorder.model;

public class RecordItem {
    public int startTime;
    public int endTime;
    public String path;
    public int index;
    public String title;

    @Override
    public boolean equals(Object obj) {
        RecordItem b;
        if (obj instanceof RecordItem) {
            b = (RecordItem) obj;
            return endTime == b.endTime;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return endTime;
    }
}
