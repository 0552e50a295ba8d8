/*
 * Lists the events of the personal center. Each constant is one shared instance, so a payload
 * stored with setObject stays visible to every later getObject caller.
 */
package com.fenmeren.wujike.app.account.event;

import com.fenmeren.wujike.common.base.provider.ObjectProvider;

/**
 * 个人中心里面的所有事件
 */
public enum  AccountChangeEvent implements ObjectProvider{
    ACCOUNT_CHANGE,
    ACCOUNT_USER_NAME,
    ACCOUNT_USER_ICON,
    ACCOUNT_USER_CATEGORY,
    ACCOUNT_USER_GENDER,
    ACCOUNT_CHANGE_CATEGORY;

    private Object object;

    public void setObject(Object obj) {
        object = obj;
    }

    @Override
    public Object getObject() {
        return object;
    }
}
