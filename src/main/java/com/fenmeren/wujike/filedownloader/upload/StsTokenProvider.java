/*
 * Supplies the OSS client with temporary credentials by requesting them from the app's own API and
 * parsing the JSON reply. A reply whose code equals Result.SUCCESS yields an OSSFederationToken
 * built from the four fields under obj; any other code, or any exception while connecting or
 * parsing, yields null instead of a ClientException.
 */
package com.fenmeren.wujike.filedownloader.upload;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.common.utils.IOUtils;
import com.fenmeren.wujike.api.client.ApiHttpClient;
import com.fenmeren.wujike.api.result.token.Result;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class StsTokenProvider extends OSSFederationCredentialProvider {

    @Override
    public OSSFederationToken getFederationToken() throws ClientException {
        try {
            // fetches temporary STS credentials from the app server
            URL url = new URL(ApiHttpClient.getAbsoluteApiUrl("common/sts-token"));
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            InputStream inputStream = connection.getInputStream();
            String content = IOUtils.readStreamAsString(inputStream, "utf-8");
            JSONObject dataObj = new JSONObject(content);
            // Expects a top-level integer code and, on success, an obj object with AccessKeyId,
            // AccessKeySecret, SecurityToken and Expiration strings; a missing key throws
            // JSONException and lands in the catch.
            if (dataObj.getInt("code") ==Result.SUCCESS) {
                JSONObject obj = (JSONObject) dataObj.get("obj");
                String accessKeyId = obj.getString("AccessKeyId");
                String accessKeySecret = obj.getString("AccessKeySecret");
                String securityToken = obj.getString("SecurityToken");
                String expiration=obj.getString("Expiration");
                return new OSSFederationToken(accessKeyId,accessKeySecret,securityToken,expiration);
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
