package com.fenmeren.wujike.feature.share.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 定义类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ShareType {
}
