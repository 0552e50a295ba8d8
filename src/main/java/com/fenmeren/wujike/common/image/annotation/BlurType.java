/*
 * Source-only annotation with no members; compiled classes never carry it.
 */
package com.fenmeren.wujike.common.image.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface BlurType {}
