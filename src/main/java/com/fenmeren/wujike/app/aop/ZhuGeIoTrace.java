/*
 * Runtime-retained method annotation carrying one optional string, empty unless set where applied.
 */
package com.fenmeren.wujike.app.aop;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ZhuGeIoTrace {
    String value() default "";
}
