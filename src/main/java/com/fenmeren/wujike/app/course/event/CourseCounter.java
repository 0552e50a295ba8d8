/*
 * Single-constant enum serving as one shared holder for an object that any caller can set and read
 * through ObjectProvider.
 */
package com.fenmeren.wujike.app.course.event;

import com.fenmeren.wujike.common.base.provider.ObjectProvider;

public enum CourseCounter implements ObjectProvider {
    COURSE_COUNT;

    private Object object;

    public void setObject(Object object) {
        this.object = object;
    }

    @Override
    public Object getObject() {
        return object;
    }
}
