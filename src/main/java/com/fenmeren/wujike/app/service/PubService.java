/*
 * Runs a publishing chain for a recommendation request that arrives in an intent. It first uploads
 * a cover image to OSS if one is given. It then uploads the video through VodUploadManager, unless
 * the request already carries a video id. Last, it submits everything with
 * UserApi.teacherGoRecommend. Each step starts the next one from an asynchronous callback, and
 * main-looper posts carry the cover and video completions onto the main thread before continuing.
 * The request field is the state all steps share. The chain semaphore blocks the IntentService
 * worker until the submission or a failure releases it. The outcome reaches the screen as an
 * ACCOUNT_APPLY event carrying true or false.
 */
package com.fenmeren.wujike.app.service;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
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
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.google.gson.reflect.TypeToken;
import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.api.client.Setting;
import com.fenmeren.wujike.api.CommonApi;
import com.fenmeren.wujike.api.UserApi;
import com.fenmeren.wujike.api.result.token.Result;
import com.fenmeren.wujike.api.result.token.VodToken;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.api.utils.Strings;
import com.fenmeren.wujike.api.utils.TVTLog;
import com.fenmeren.wujike.app.account.event.AccountEvent;
import com.fenmeren.wujike.app.bean.request.PubRecommendRequest;
import com.fenmeren.wujike.filedownloader.upload.StsTokenProvider;
import com.fenmeren.wujike.filedownloader.upload.VodUploadManager;
import com.fenmeren.wujike.filedownloader.upload.VodUploadManager.UploadListener;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.concurrent.Semaphore;

public class PubService extends IntentService {
    /**
     * Shared by every step of the current chain. The cover step rewrites its cover path to the
     * uploaded URL, and the credential step fills in its video id before submission.
     */
    private PubRecommendRequest request;
    private OSSAsyncTask uploadTask;
    // Held from a request's start until its chain ends (submitted or failed).
    private final Semaphore chain = new Semaphore(1);

    public PubService() {
        super("PubService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // A null intent returns without taking the semaphore.
        if (intent != null) {
            // Later steps and callbacks read this field, not the intent, so the next request waits
            // here until the chain of the one being worked on has ended.
            chain.acquireUninterruptibly();
            request = intent.getParcelableExtra("requestData");
            // With a cover path, the cover goes first and uploadVideo runs from its success
            // callback; otherwise the video step starts at once.
            if (Strings.notNullAndEmpty(request.getCoverPath())) {
                uploadCover(request.getCoverPath());
            } else {
                uploadVideo();
            }
        }
    }

    private void uploadVideo() {
        // A request that already has a video id skips the upload and is submitted directly.
        if (Strings.notNullAndEmpty(request.getVideoId())) {
            submitRecommend();
        } else {
            // The listener is registered before the credential request so that it is in place when
            // the upload begins; the credential failure paths remove it again.
            VodUploadManager.getInstance().addListener(uploadListener);
            uploadVideoFile(request.getVideoPath());
        }
    }

    private synchronized void uploadCover(final String filePath) {
        final String endpoint = Setting.getServerUrl(this);
        // To a numeric host OSS sends "PUT //<object>" with the Host header it is given, which an
        // HTTP server refuses; through a proxy at the server's own address it sends the whole URL.
        ClientConfiguration configuration = new ClientConfiguration();
        configuration.setIpWithHeader(Uri.parse(endpoint).getHost());
        configuration.setProxyHost(Uri.parse(endpoint).getHost());
        // Uri.getPort gives -1 when the endpoint names no explicit port.
        configuration.setProxyPort(Uri.parse(endpoint).getPort());
        OSS mOSSClient = new OSSClient(this, endpoint, new StsTokenProvider(), configuration);
        final String objectKey = VodUploadManager.getInstance().generateObjectKey(5);
        // This local shadows the request field, which is why the success callback writes through
        // PubService.this.request.
        PutObjectRequest request = new PutObjectRequest("aitiao-app", objectKey, filePath);
        uploadTask = mOSSClient.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // Public URL of the uploaded cover in the bucket
                StringBuffer stringBuffer = new StringBuffer(endpoint);
                // The key is appended with no separator, so any slash between the endpoint and the
                // key must already end the endpoint string.
                stringBuffer.append(objectKey);
                PubService.this.request.setCoverPath(stringBuffer.toString());
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        uploadVideo();
                    }
                });
            }

            // On cover upload failure nothing further runs; the video is neither uploaded nor
            // submitted, and the screen is told.
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException
                    serviceException) {
                // Logs the client exception's message if there is one, else the service
                // exception's raw message, else an empty string.
                TVTLog.error("封面上传失败: " + (clientException != null ? clientException.getMessage()
                        : serviceException != null ? serviceException.getRawMessage() : ""));
                postFailure();
            }
        });
    }

    private void uploadVideoFile(final String path) {
        File file = new File(path);
        String videoName = file.getName();
        CommonApi.getAliUpload(videoName, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Result<VodToken> result = AppOperator.getGson().fromJson
                        (responseString, new TypeToken<Result<VodToken>>() {
                        }.getType());
                // A null result means there are no upload credentials, and the chain ends as a
                // failure. Otherwise the video id is stored before the upload starts, so
                // submitRecommend can send it.
                if (result.getResult() != null) {
                    request.setVideoId(result.getResult().getVideoId());
                    VodUploadManager.getInstance().uploadVideo(path, result.getResult().getUploadAuth(), result.getResult()
                            .getUploadAddress());
                } else {
                    VodUploadManager.getInstance().removeListener(uploadListener);
                    TVTLog.error("视频上传凭证为空");
                    postFailure();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                VodUploadManager.getInstance().removeListener(uploadListener);
                TVTLog.error("视频上传凭证获取失败: " + statusCode);
                postFailure();
            }
        });
    }

    /**
     * One listener instance serves every request. The shown code registers it only for the span of
     * a video upload and removes it on that upload's first result.
     */
    private final UploadListener uploadListener = new UploadListener() {
        @Override
        public void onImageUploaded(UploadFileInfo info, String imageId) {

        }

        @Override
        public void onVideoUploaded(UploadFileInfo info, String videoId) {
            // Heard once: later uploads (a published video) must not submit this request again.
            VodUploadManager.getInstance().removeListener(this);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    submitRecommend();
                }
            });
        }

        @Override
        public void onAudioUploaded(UploadFileInfo info, String audioId) {

        }

        @Override
        public void onUploadFailed(UploadFileInfo info) {
            // Removed before reporting, so a later upload's result does not reach this ended
            // chain.
            VodUploadManager.getInstance().removeListener(this);
            TVTLog.error("视频上传失败");
            postFailure();
        }

        @Override
        public void onUploadProgress(UploadFileInfo info, int progress) {

        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("TVT", "upload service onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("TVT", "upload service onDestroy");
    }

    private void submitRecommend() {
        // Sends the logged-in user's id and token together with the cover path as the cover step
        // left it, the video id and the dance fields from the shared request.
        UserApi.teacherGoRecommend(AccountHelper.getUserId(), AccountHelper.getToken(),
                request.getCoverPath(), request.getVideoId(), request.getDanceId(),
                request.getDanceAge(), request.getSign(),
                new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        Result<Object> result = AppOperator.getGson().fromJson(responseString, new TypeToken<Result
                                <Object>>() {
                        }.getType());
                        // This is the only place the semaphore is released on success; a
                        // server-side refusal takes the postFailure path instead.
                        if (result.isSuccess()) {
                            TVTLog.error("发布成功");
                            chain.release();
                            // The same ACCOUNT_APPLY constant carries the outcome: true here,
                            // false in postFailure.
                            AccountEvent accountEvent = AccountEvent.ACCOUNT_APPLY;
                            accountEvent.setObject(true);
                            EventBus.getDefault().post(accountEvent);
                        } else {
                            postFailure();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        TVTLog.error("发布失败: " + statusCode);
                        postFailure();
                    }
                });
    }

    /**
     * Tells the screen that publishing stopped at a failed step: ACCOUNT_APPLY with false. The chain
     * has ended, so a waiting request starts.
     */
    private void postFailure() {
        // Released before posting, so the worker thread may start the next queued request while
        // subscribers handle this event.
        chain.release();
        AccountEvent accountEvent = AccountEvent.ACCOUNT_APPLY;
        accountEvent.setObject(false);
        EventBus.getDefault().post(accountEvent);
    }
}
