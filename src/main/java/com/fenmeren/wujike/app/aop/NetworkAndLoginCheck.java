/*
 * Method-only marker annotation, kept at runtime so reflection can read it from methods.
 */
package com.fenmeren.wujike.app.aop;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface NetworkAndLoginCheck {
}
