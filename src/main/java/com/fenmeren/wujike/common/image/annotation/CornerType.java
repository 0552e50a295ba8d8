package com.fenmeren.wujike.common.image.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 圆角矩形图像变换的角类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface CornerType {}
