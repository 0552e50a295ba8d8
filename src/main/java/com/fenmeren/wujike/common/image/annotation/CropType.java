package com.fenmeren.wujike.common.image.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 图像裁剪的裁剪类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface CropType {}
