/*
 * Declares the callbacks a publish task uses to report to its host, and makes publish tasks
 * Runnables that can be posted to a Handler.
 */
package com.fenmeren.wujike.recorder.service;

import com.fenmeren.wujike.common.db.RecorderParam;

/**
 * 发布
 */

public class PublishContract {
    interface PublishListener {
        void registerTask(String sessionId, PublishTask task);

        void onTaskDone(String sessionId, int startId);

        void onPublishProgress(boolean success, RecorderParam params, int progress);

        void onPublishFinished(boolean success, RecorderParam params);
    }

    interface PublishTask extends Runnable {
    }
}
