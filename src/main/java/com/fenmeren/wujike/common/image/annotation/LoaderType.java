/*
 * Memberless annotation kept only in source; the compiler discards it.
 */
package com.fenmeren.wujike.common.image.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface LoaderType {}
