/*
 * AspectJ-annotated singleton whose one eagerly created instance is returned by both aspectOf and
 * getInstance.
 */
package com.fenmeren.wujike.app.aop;

import org.aspectj.lang.annotation.Aspect;

@Aspect
public class NetworkAspect {

    private static final NetworkAspect INSTANCE = new NetworkAspect();

    public static NetworkAspect aspectOf() {
        return INSTANCE;
    }

    public static NetworkAspect getInstance() {
        return INSTANCE;
    }
}
