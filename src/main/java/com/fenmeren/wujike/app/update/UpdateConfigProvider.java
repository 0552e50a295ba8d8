/*
 * Supplies the update check with its endpoint, the absolute URL of v2/version/check-version, and a
 * parameter map holding the installed app's version name and version code, both as strings.
 */
package com.fenmeren.wujike.app.update;

import com.fenmeren.wujike.api.client.ApiHttpClient;
import com.fenmeren.wujike.common.utils.code.AppUtils;
import com.fenmeren.wujike.feature.update.config.UpdateParams;

import java.util.HashMap;
import java.util.Map;

/**
 * 更新配置
 */
public class UpdateConfigProvider implements UpdateParams {

    @Override
    public String loadUpdateUrl() {
        return ApiHttpClient.getAbsoluteApiUrl("v2/version/check-version");
    }

    @Override
    public Map<String, String> loadParams() {
        Map<String, String> params = new HashMap<>();
        params.put("version", AppUtils.getAppVersionName());
        // The version code is turned into a String by concatenating it with the empty string,
        // because the map holds only strings.
        params.put("versionCode", AppUtils.getAppVersionCode() + "");
        return params;
    }
}
