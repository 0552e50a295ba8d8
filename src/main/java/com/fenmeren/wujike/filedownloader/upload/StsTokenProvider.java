package com.fenmeren.wujike.filedownloader.upload;

import com.alibaba.sdk.android.a.b.a.b;
import com.alibaba.sdk.android.a.b.a.e;
import com.alibaba.sdk.android.a.b.b.g;
import com.alibaba.sdk.android.a.b_2;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class StsTokenProvider implements b {

    /**
     * Returns null when the response code is not 200 and on any exception, including network and
     * JSON errors.
     */
    @Override
    public e Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww() throws b_2 {
        try {
            // fetches temporary STS credentials from the app server
            URL url = new URL("https://sts.example/common/sts-token");
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            InputStream inputStream = connection.getInputStream();
            String content = g.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(inputStream, "utf-8");
            JSONObject dataObj = new JSONObject(content);
            // Credentials come from the nested "obj" object. A missing field throws and ends in
            // the null return.
            if (dataObj.getInt("code") ==200) {
                JSONObject obj = (JSONObject) dataObj.get("obj");
                String accessKeyId = obj.getString("AccessKeyId");
                String accessKeySecret = obj.getString("AccessKeySecret");
                String securityToken = obj.getString("SecurityToken");
                String expiration=obj.getString("Expiration");
                return new e(accessKeyId,accessKeySecret,securityToken,expiration);
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
