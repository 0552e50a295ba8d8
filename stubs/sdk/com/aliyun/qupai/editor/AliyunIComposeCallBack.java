// Stand-in for the Aliyun short-video SDK's compose callback (com.aliyun.qupai.editor.AliyunIComposeCallBack), which
// no registry serves. The editor stand-in calls it on its compose thread.
package com.aliyun.qupai.editor;

public interface AliyunIComposeCallBack {

    void onComposeError(int errorCode);

    void onComposeProgress(int progress);

    void onComposeCompleted();
}
