// Stand-in for the Aliyun short-video SDK's editor factory (com.aliyun.qupai.editor.impl.AliyunEditorFactory), which
// no registry serves.
package com.aliyun.qupai.editor.impl;

import android.net.Uri;

import com.aliyun.editor.EditorCallBack;
import com.aliyun.qupai.editor.AliyunIEditor;

public class AliyunEditorFactory {

    /** The uri names a project file made by AliyunIImport, or a video file. */
    public static AliyunIEditor creatAliyunEditor(Uri uri, EditorCallBack callback) {
        return new AliyunEditor(uri.getPath(), callback);
    }
}
