package com.fenmeren.wujike.common.image.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 磁盘缓存策略
 */
@Retention(RetentionPolicy.SOURCE)
public @interface DiskCache {}
