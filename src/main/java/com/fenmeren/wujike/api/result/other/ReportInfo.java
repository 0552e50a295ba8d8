/*
 * Pairs a numeric id with tip text, both set once in the constructor.
 */
package com.fenmeren.wujike.api.result.other;

public class ReportInfo {

    public int id;
    public String tip;

    public ReportInfo(int id, String tip) {
        this.id = id;
        this.tip = tip;
    }
}
