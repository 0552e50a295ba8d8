/*
 * Uploads a list of local image files to an OSS bucket one after another and announces each result
 * with a local broadcast that UploadManager listens for. An upload intent runs uploadImages for
 * the image at photoIndex; its completion callback broadcasts the resulting URL, advances
 * photoIndex and calls uploadImages again until the index reaches the list size. A failure
 * broadcasts a null image and ends the chain. A clear intent cancels the upload currently in
 * flight through the stored uploadTask.
 */
package com.fenmeren.wujike.filedownloader.upload;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.fenmeren.wujike.api.client.Setting;

import java.util.ArrayList;
import java.util.List;

/**
 * 异步上传阿里文件服务器
 *
 */
public class UploadService extends IntentService {
    private static final String className = UploadService.class.getName();
    /**
     * Derived from the fully qualified class name; UploadManager's receiver filters on the refresh
     * action.
     */
    static final String ACTION_BROADCAST_REFRESH = className + "_BROADCAST_REFRESH";
    static final String ACTION_UPLOAD = className + "_UPLOAD";
    static final String ACTION_CLEAR = className + "_CLEAR";

    static void startUpload(Context context, List<String> images) {
        Intent intent = new Intent(context, UploadService.class);
        intent.setAction(ACTION_UPLOAD);
        // The list must be an ArrayList, since it is cast for the intent extra and any other List
        // type throws ClassCastException.
        intent.putStringArrayListExtra("images", (ArrayList<String>) images);
        context.startService(intent);
    }

    /**
     * Position in the image list shared across the chained calls; it is increased only in
     * onSuccess.
     */
    private int photoIndex;
    /**
     * Holds the latest asynchronous put, so cancelUpload reaches only the image currently
     * uploading.
     */
    private OSSAsyncTask uploadTask;

    public UploadService() {
        super("UploadService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (action != null) {
                dispatchAction(action, intent);
            }
        }
    }

    private void dispatchAction(String action, Intent intent) {
        if (ACTION_UPLOAD.equals(action)) {
            ArrayList<String> images = intent.getStringArrayListExtra("images");
            uploadImages(images);
        } else if (ACTION_CLEAR.equals(action)) {
            cancelUpload();
        }
    }

    private synchronized void uploadImages(final ArrayList<String> images) {
        Log.e("TVT", "upload service " + "photoIndex--->" + photoIndex);

        final String endpoint = Setting.getServerUrl(this);
        // To a numeric host OSS sends "PUT //<object>" with the Host header it is given, which an
        // HTTP server refuses; through a proxy at the server's own address it sends the whole URL.
        ClientConfiguration configuration = new ClientConfiguration();
        configuration.setIpWithHeader(Uri.parse(endpoint).getHost());
        configuration.setProxyHost(Uri.parse(endpoint).getHost());
        // Uri.getPort gives -1 when the endpoint names no explicit port.
        configuration.setProxyPort(Uri.parse(endpoint).getPort());
        OSS oss=new OSSClient(this, endpoint, new StsTokenProvider(), configuration);

        // A new key is generated on every call, so each image in the chain gets its own object.
        final String objectKey = VodUploadManager.getInstance().generateObjectKey(5);
        PutObjectRequest put = new PutObjectRequest("demo-bucket", objectKey, images.get(photoIndex));

        // uploads one image, then continues with the next one until all are done
        uploadTask = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The URL is assembled from the endpoint and object key, so it must be changed
                // together with the request above.
                StringBuffer url = new StringBuffer(endpoint)
                        .append(objectKey);

                broadcastUploadedImage(url.toString());

                // With three images the third success makes photoIndex 3, equal to the size, and
                // the chain stops; earlier successes start the next upload from this callback.
                photoIndex += 1;
                if (photoIndex == images.size()) {
                    Log.e("TVT", "upload service " + "所有文件上传成功");
                } else {
                    uploadImages(images);
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // The index is not advanced and no further image is started; the null extra makes
                // UploadManager call onImageUploadError.
                broadcastUploadedImage(null);
            }
        });
    }

    private void cancelUpload() {
        if (uploadTask != null) {
            uploadTask.cancel();
        }
    }

    private void broadcastUploadedImage(String image) {
        Intent intent = new Intent(ACTION_BROADCAST_REFRESH);
        intent.putExtra("image", image);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("TVT", "upload service " + "onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("TVT", "upload service " + "onDestroy");
    }
}
