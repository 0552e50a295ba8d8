// Stand-in for the Aliyun short-video SDK's import (com.aliyun.qupai.import_core.AliyunImportCreator), which no
// registry serves. A project is a JSON file in StorageUtils' folder:
// {"width":…,"height":…,"clips":[{"source":path,"start":ms,"end":ms}]}; the editor stand-in opens it.
package com.aliyun.qupai.import_core;

import android.content.Context;

import com.aliyun.common.utils.StorageUtils;
import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoClip;
import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoParam;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class AliyunImportCreator {

    public static AliyunIImport getImportInstance(final Context context) {
        return new AliyunIImport() {
            private AliyunVideoParam param;
            private final JSONArray clips = new JSONArray();

            @Override
            public void setVideoParam(AliyunVideoParam param) {
                this.param = param;
            }

            @Override
            public void addMediaClip(AliyunVideoClip clip) {
                try {
                    clips.put(new JSONObject().put("source", clip.getSource())
                            .put("start", clip.getStartTime()).put("end", clip.getEndTime()));
                } catch (JSONException e) {
                    throw new IllegalArgumentException(e);
                }
            }

            @Override
            public String generateProjectConfigure() {
                File dir = new File(StorageUtils.getIndividualCacheDirectory(context), "projects");
                dir.mkdirs();
                try {
                    File file = File.createTempFile("project", ".json", dir);
                    JSONObject project = new JSONObject().put("clips", clips)
                            .put("width", param == null ? 0 : param.getOutputWidth())
                            .put("height", param == null ? 0 : param.getOutputHeight());
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        out.write(project.toString().getBytes("UTF-8"));
                    } finally {
                        out.close();
                    }
                    return file.getAbsolutePath();
                } catch (IOException e) {
                    return null;
                } catch (JSONException e) {
                    return null;
                }
            }
        };
    }
}
