package com.fenmeren.wujike.feature.update.config;

import java.io.Serializable;
import java.util.Map;

public interface UpdateParams extends Serializable {

    /**
     * 配置检查更新的URL
     *
     * @return 检查更新的URL
     */
    String loadUpdateUrl();

    /**
     * 配置检查更新的参数
     *
     * @return 检查更新的参数
     */
    Map<String, String> loadParams();
}
