/*
 * Runs HttpHelper calls on AsyncTask background threads and reports each outcome through a
 * RequestCallback. get and post first check connectivity with NetStatusManager. Without a network
 * they call onError at once on the caller's thread and start no task. Each task turns a thrown
 * ShareException into a TaskResult in doInBackground, and onPostExecute then routes it on the main
 * thread to onError or onSuccess. Every call builds a new task, since an AsyncTask can be executed
 * only once.
 */
package com.fenmeren.wujike.feature.share.net;

import android.content.Context;
import android.os.AsyncTask;

import com.fenmeren.wujike.feature.share.error.ShareException;

/**
 * Util: 发送请求，异步
 */
public class NetRequester {

    /**
     * The Context is used for the connectivity check and handed to every task, so it stays
     * referenced until the longest-running task finishes.
     */
    private Context context;

    public NetRequester(Context context) {
        this.context = context;
    }

    /**
     * get downloads a file rather than sending a query. audioCachePath and audioChacheName become
     * the cache directory and file name, and onSuccess receives the local path, or "" when
     * HttpHelper.download gives up.
     */
    public void get(String url, String audioCachePath, String audioChacheName, final RequestCallback requestCallback) {
        boolean isNetworkAvailable = NetStatusManager.isConnected(context);
        if (isNetworkAvailable) {
            DownloadTask downLoadTask = new DownloadTask(context, url, audioCachePath, audioChacheName, requestCallback);
            downLoadTask.execute((Void) null);
        } else {
            requestCallback.onError(new ShareException("无网络"));
        }
    }

    /**
     * 发送请求
     */
    public void post(String url, RequestParams reqParams, String method, final RequestCallback requestCallback) {
        // 判断是否有网络，没有网络直接回调错误
        boolean isNetworkAvailable = NetStatusManager.isConnected(context);
        // The method argument is passed unchanged to HttpHelper.request, so "GET" sends the
        // parameters in the URL and any other value sends them as a body.
        if (isNetworkAvailable) {
            RequestTask reqTask = new RequestTask(context, url, reqParams, method, requestCallback);
            reqTask.execute((Void) null);
        } else {
            requestCallback.onError(new ShareException("无网络"));
        }
    }

    /**
     * The class is a static nested class, so the task keeps no reference to the NetRequester that
     * started it.
     */
    public static class RequestTask extends AsyncTask<Void, Void, TaskResult<String>> {
        private final Context context;
        private final String url;
        private final RequestParams reqParams;
        private final String method;
        private final RequestCallback requestCallback;

        public RequestTask(Context context, String url, RequestParams reqParams, String method, RequestCallback requestCallback) {
            this.context = context;
            this.url = url;
            this.reqParams = reqParams;
            this.method = method;
            this.requestCallback = requestCallback;
        }

        /*
         * 通过URL发送请求
         */
        @Override
        protected TaskResult<String> doInBackground(Void... params) {
            try {
                // 发送请求
                String response = HttpHelper.request(context, url, method, reqParams);
                // response may be null when the connection gave no stream, and it still counts as
                // success.
                return new TaskResult<String>(response);
            } catch (ShareException e) {
                return new TaskResult<String>(e);
            }
        }

        @Override
        protected void onPostExecute(TaskResult<String> result) {
            // A null error marks success, because each TaskResult constructor sets only one of the
            // two fields.
            ShareException error = result.getError();
            if (error != null) {
                requestCallback.onError(error);
            } else {
                requestCallback.onSuccess(result.getValue());
            }
        }
    }

    public static class DownloadTask extends AsyncTask<Void, Void, TaskResult<String>> {
        private final Context context;
        private final String url;
        private final String fileName;
        private final String filePath;
        private final RequestCallback requestCallback;

        public DownloadTask(Context context, String url, String filePath, String fileName, RequestCallback requestCallback) {
            this.context = context;
            this.url = url;
            this.filePath = filePath;
            this.fileName = fileName;
            this.requestCallback = requestCallback;
        }

        /*
         * 通过URL下载文件
         */
        @Override
        protected TaskResult<String> doInBackground(Void... params) {
            try {
                // 下载文件
                String filePath = HttpHelper.download(context, url, this.filePath, this.fileName);
                return new TaskResult<String>(filePath);
            } catch (ShareException e) {
                return new TaskResult<String>(e);
            }
        }

        @Override
        protected void onPostExecute(TaskResult<String> result) {
            ShareException error = result.getError();
            if (error != null) {
                requestCallback.onError(error);
            } else {
                // A download that returns "" is also reported through onSuccess, so callers must
                // check for an empty path.
                requestCallback.onSuccess(result.getValue());
            }
        }
    }

    /**
     * Carries either a value or an error from doInBackground to onPostExecute, and error stays
     * null on success.
     */
    private static class TaskResult<T> {
        private T value;
        private ShareException error;

        public T getValue() {
            return value;
        }

        public ShareException getError() {
            return error;
        }

        public TaskResult(T value) {
            this.value = value;
        }

        public TaskResult(ShareException error) {
            this.error = error;
        }
    }
}
