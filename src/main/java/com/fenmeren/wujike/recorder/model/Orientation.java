/*
 * Three orientations, each holding a fixed int from 0 to 2, returned by getTyle.
 */
package com.fenmeren.wujike.recorder.model;

public enum  Orientation {
    PORTRAIT(0), LANDSCAPE(1), UNKNOWN(2);

    private int tyle;

    Orientation(int tyle) {
        this.tyle = tyle;
    }

    public int getTyle() {
        return tyle;
    }
}
