/*
 * Supplies an object on demand, typed only as Object.
 */
package com.fenmeren.wujike.common.base.provider;

public interface ObjectProvider {
    Object getObject();
}
