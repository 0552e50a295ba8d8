/*
 * Carries out the network side of updating. executeUpdate posts the given parameters to the check
 * URL through ApiHttpClient and hands the response body back through the callback. executeDownload
 * starts a FileDownloader task and turns its listener events into progress, success and failure
 * calls on a DownloadCallback. The two methods share no state, and each call builds its own
 * request or task.
 */
package com.fenmeren.wujike.app.update;

import android.support.annotation.NonNull;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.fenmeren.wujike.api.client.ApiHttpClient;
import com.fenmeren.wujike.api.utils.TVTLog;
import com.fenmeren.wujike.feature.update.config.UpdateDownloader;
import com.fenmeren.wujike.filedownloader.DownloadListener;
import com.fenmeren.wujike.filedownloader.DownloadTask;
import com.fenmeren.wujike.filedownloader.FileDownloader;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.Iterator;
import java.util.Map;

public class UpdateExecutor implements UpdateDownloader {

    @Override
    public void executeUpdate(@NonNull String url, @NonNull Map<String, String> params, @NonNull ErrorCallback callback) {
        // Copies each map entry into a RequestParams, the form the async HTTP client posts. Keys
        // and values are cast to String, as the Map<String, String> signature allows.
        Iterator iter = params.entrySet().iterator();
        RequestParams requestParams = new RequestParams();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            requestParams.put((String) entry.getKey(), (String) entry.getValue());
        }
        ApiHttpClient.post(url, requestParams, new TextHttpResponseHandler() {
            // The raw response body is passed unparsed to callback.onError. A failed request
            // reaches the empty onFailure below and produces no callback at all.
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                callback.onError(s);
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

            }
        });
    }

    @Override
    public void executeDownload(@NonNull String url, @NonNull String path, @NonNull String filename, @NonNull DownloadCallback callback) {
        // The target path is path and filename joined directly, so path must already end with a
        // separator. start() begins the download, and the listener below receives its events.
        FileDownloader.getImpl().create(url)
                .setPath(path + filename)
                .setListener(new DownloadListener() {
                    @Override
                    protected void pending(DownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void connected(DownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {

                    }

                    // Reports whole percentages, truncated: 512 of 2048 bytes gives 51200 / 2048 =
                    // 25.
                    @Override
                    protected void progress(DownloadTask task, int soFarBytes, int totalBytes) {
                        // percentage computed in long to avoid overflow on large files
                        int progress = (int) (soFarBytes * 100L / totalBytes);
                        callback.onProgress(progress);
                    }

                    @Override
                    protected void blockComplete(DownloadTask task) {
                        TVTLog.error("blockComplete------------------");
                    }

                    @Override
                    protected void retry(final DownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {

                    }

                    // Sends 100 before onSuccess so progress reaches full even when the last
                    // progress event reported less. The File is built from the task's own path.
                    @Override
                    protected void completed(DownloadTask task) {
                        TVTLog.error("completed------------------");
                        callback.onProgress(100);
                        callback.onSuccess(new File(task.getPath()));
                    }

                    @Override
                    protected void paused(DownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    // Only the exception message reaches the callback. Pending, connect, retry,
                    // pause and warn events produce no callback.
                    @Override
                    protected void error(DownloadTask task, Throwable e) {
                        callback.onFailure(e.getMessage());
                    }

                    @Override
                    protected void warn(DownloadTask task) {
                    }
                }).start();
    }
}
