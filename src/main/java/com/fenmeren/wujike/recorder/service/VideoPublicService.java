/*
 * Runs video publishes one at a time in a started Android service. Each start request is counted
 * and handed to a worker HandlerThread. There it becomes an upload task that waits for the single
 * semaphore permit and is then posted to the main thread. The task reports back through the
 * listener methods, which rebroadcast progress and completion. onTaskDone frees the permit and
 * lowers the count, and the service stops itself when the count reaches zero.
 */
package com.fenmeren.wujike.recorder.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;

import com.fenmeren.wujike.api.utils.TVTLog;
import com.fenmeren.wujike.common.base.BaseApplication;
import com.fenmeren.wujike.common.db.RecorderParam;
import com.fenmeren.wujike.common.db.RecorderRepository;

import java.util.Map;
import java.util.concurrent.Semaphore;

/**
 * 后台发布视频
 */

public class VideoPublicService extends Service implements PublishContract.PublishListener {
    private volatile ServiceHandler handler;
    private volatile Looper looper;

    /**
     * Keyed by session id, and the first registration wins, so a later registerTask with the same
     * id is ignored. Every access synchronizes on the map itself.
     */
    private Map<String, PublishContract.PublishTask> pendingTasks = new ArrayMap<>();
    /**
     * Start requests not yet finished, guarded by this. It rises once per onStartCommand and falls
     * once per request, either in onTaskDone or when the intent is not a publish.
     */
    private int taskCount;
    /**
     * Raised while addTask is counting, so removeTask does not stop the service during that
     * window.
     */
    private volatile boolean adding = false;
    // Held from a publish's start until its task is done (onTaskDone).
    private final Semaphore chain = new Semaphore(1);

    public VideoPublicService() {
    }

    @Override
    public void registerTask(String sessionId, PublishContract.PublishTask task) {
        synchronized (pendingTasks) {
            if (!pendingTasks.containsKey(sessionId)) {
                pendingTasks.put(sessionId, task);
            }
        }
    }

    @Override
    public void onTaskDone(String sessionId, int startId) {
        synchronized (pendingTasks) {
            if (pendingTasks.containsKey(sessionId)) {
                pendingTasks.remove(sessionId);
            }
        }
        // Releasing wakes the worker thread if it is blocked in publish. For example, starts 1 and
        // 2 give a count of 2; task 1 finishing frees task 2 and leaves 1; task 2 finishing leaves
        // 0 and the service stops.
        chain.release();
        removeTask(startId);
    }

    @Override
    public void onPublishProgress(boolean success, RecorderParam params, int progress) {
        Intent intent = new Intent();
        // Receivers get only the params and the progress value; the success flag is not put in the
        // broadcast.
        intent.putExtra("com.fenmeren.wujike.extra.CONTENT", params);
        intent.putExtra("com.fenmeren.wujike.extra.VALUE", progress);
        intent.setAction("com.fenmeren.wujike.action.PROGRESS");
        sendBroadcast(intent);
    }

    @Override
    public void onPublishFinished(boolean success, RecorderParam params) {
        Intent intent = new Intent();
        intent.putExtra("com.fenmeren.wujike.extra.CONTENT", params);
        intent.setAction("com.fenmeren.wujike.action.FINISH");
        sendBroadcast(intent);
    }

    /**
     * Entry point for callers: it packs the params into a PUBLISH intent, the only action
     * onPublishIntent turns into a publish.
     */
    public static void startPublish(Context context, RecorderParam param) {
        Intent intent = new Intent(context, VideoPublicService.class);
        intent.setAction("com.fenmeren.wujike.action.PUBLISH");
        intent.putExtra("com.fenmeren.wujike.extra.PARAMS", param);
        context.startService(intent);
    }

    private void addTask(int sessionId) {
        // Set before taking the lock, so a removeTask already holding it sees that a start is
        // being counted.
        adding = true;
        synchronized (this) {
            taskCount++;
            TVTLog.error("addTask:" + sessionId + " count:" + taskCount);
        }
        adding = false;
    }

    private void removeTask(int sessionId) {
        synchronized (this) {
            taskCount--;
            TVTLog.error("removeTask:" + sessionId + " count:" + taskCount + " doAdd:" + adding);
            // stopSelf() without an id stops the service whatever later requests exist, which is
            // why both the zero count and the adding flag are checked.
            if (taskCount == 0 && !adding) {
                stopSelf();
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // A dedicated thread takes the publishes in arrival order and starts each only when the
        // one before is done; the tasks themselves run on the main looper.
        HandlerThread thread = new HandlerThread(VideoPublicService.class.getSimpleName());
        thread.start();

        looper = thread.getLooper();
        handler = new ServiceHandler(looper);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Counting before queueing keeps the count above zero until this request is handled on the
        // worker thread.
        addTask(startId);

        Message msg = handler.obtainMessage();
        msg.arg1 = startId;
        msg.obj = intent;
        handler.sendMessage(msg);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // Ends the worker thread's message loop; messages still queued are dropped.
        looper.quit();
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returns null because the service is only started and never bound.
        return null;
    }

    private void onPublishIntent(Intent intent, int sessionId) {
        // Null or non-publish intents still lower the count, so they cannot keep the service
        // alive.
        if (intent != null && "com.fenmeren.wujike.action.PUBLISH".equals(intent.getAction())) {
            RecorderParam params = intent.getParcelableExtra("com.fenmeren.wujike.extra.PARAMS");
            publish(params, 0, sessionId);
        } else {
            removeTask(sessionId);
        }
    }

    private void publish(RecorderParam record, int localId, int sessionId) {
        RecorderRepository repository = ((BaseApplication) getApplication()).getDataHelper();
        TVTLog.error("DataRepository------------" + repository.hashCode());
        // Passes the service itself as the listener, so the task's progress, finish and done
        // callbacks land in this class.
        PublishContract.PublishTask publishTask = new RecorderUploadTask(repository, record, localId, this, sessionId);
        // run() returns at once, so this thread waits here until the previous task is done. run()
        // goes to the main looper, where its HTTP callbacks come back, so this wait never holds them.
        chain.acquireUninterruptibly();
        new Handler(Looper.getMainLooper()).post(publishTask);
    }

    // Handles start requests on the service's worker thread
    private final class ServiceHandler extends Handler {
        ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            onPublishIntent((Intent) msg.obj, msg.arg1);
        }
    }
}
