/*
 * Callback contract through which the position of a newly selected tab is reported to an
 * implementer.
 */
package com.fenmeren.wujike.app.search.fragment;

public interface PageSelectListener {
    void onTabSelected(int position);
}
