/*
 * Four recording duration choices, each holding a fixed int returned by getTime.
 */
package com.fenmeren.wujike.recorder.model;

/**
 * 录像时间
 */

public enum RecordDuration {
    OFF(0),
    ON_THREE(4),
    ON_SIX(7),
    ON_SIXTEEN(61);

    private int time;

    RecordDuration(int time){
        this.time=time;
    }

    public int getTime() {
        return time;
    }
}
