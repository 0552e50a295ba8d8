// Stand-in for the VOD upload SDK's record store (com.alibaba.sdk.android.vod.upload.common.utils.SharedPreferenceUtil),
// which no registry serves: keeps one ResumeRecord per key, as JSON, in the named SharedPreferences file.
package com.alibaba.sdk.android.vod.upload.common.utils;

import android.content.Context;

import com.alibaba.sdk.android.vod.upload.model.ResumeRecord;

import org.json.JSONException;
import org.json.JSONObject;

public class SharedPreferenceUtil {

    public static ResumeRecord getUploadInfo(Context context, String name, String key) {
        String json = context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            ResumeRecord record = new ResumeRecord();
            record.setVideoID(object.optString("videoID", null));
            record.setMd5(object.optString("md5", null));
            record.setBucket(object.optString("bucket", null));
            record.setObject(object.optString("object", null));
            record.setEndpoint(object.optString("endpoint", null));
            return record;
        } catch (JSONException e) {
            return null;
        }
    }

    public static void saveUploadInfo(Context context, String name, String key, ResumeRecord record)
            throws JSONException {
        JSONObject object = new JSONObject();
        object.put("videoID", record.getVideoID());
        object.put("md5", record.getMd5());
        object.put("bucket", record.getBucket());
        object.put("object", record.getObject());
        object.put("endpoint", record.getEndpoint());
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putString(key, object.toString()).apply();
    }

    public static boolean hasUploadInfo(Context context, String name, String key) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).contains(key);
    }
}
