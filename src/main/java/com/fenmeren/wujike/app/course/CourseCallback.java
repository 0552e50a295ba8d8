/*
 * Single-method callback that hands its implementer a long count value.
 */
package com.fenmeren.wujike.app.course;

public interface CourseCallback {

    void onCountChanged(long count);
}
