/*
 * Uploads a recorded video and publishes it as a post by chaining asynchronous steps. First it
 * fetches an STS token and uploads the cover, and for some audio settings it fetches a second
 * token and uploads music. It then requests upload auth, uploads the video file, publishes the
 * post with the collected URLs, and finally deletes the local file and the draft record. run()
 * starts the chain and attaches uploadCallback to the shared VodUploadManager, and each upload
 * result re-enters through that callback, which posts its work to the main thread. Every failure
 * and the final success call notifyRecordDone and detach the callback, so onTaskDone is reported
 * at most once.
 */
package com.fenmeren.wujike.recorder.service;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.api.CommonApi;
import com.fenmeren.wujike.api.UserApi;
import com.fenmeren.wujike.api.result.token.Result;
import com.fenmeren.wujike.api.result.token.SSTToken;
import com.fenmeren.wujike.api.result.token.VodToken;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.api.utils.TVTLog;
import com.fenmeren.wujike.common.db.RecorderParam;
import com.fenmeren.wujike.common.db.RecorderRepository;
import com.fenmeren.wujike.common.utils.code.FileUtils;
import com.fenmeren.wujike.common.utils.code.ToastUtils;
import com.fenmeren.wujike.filedownloader.upload.VodUploadManager;
import com.fenmeren.wujike.recorder.R;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class RecorderUploadTask
        implements PublishContract.PublishTask, Runnable {
    /**
     * Passed back with the record's uuid in onTaskDone, next to the uuid given to registerTask in
     * run.
     */
    private final int taskId;
    private RecorderParam recorderParam;
    private PublishContract.PublishListener recordListener;
    private RecorderRepository dataRepository;
    private String videoId;
    /**
     * Overwritten by the music token fetch; each upload uses the token fetched just before it.
     */
    private SSTToken stsToken;
    private int uploadType;
    private String imageUrl;
    private String videoUrl;
    private String moodIdsJson;
    private String musicUrl;
    /**
     * Set in run and cleared by the first onVideoUploaded, so publishVideoTweet runs only once
     * even if the video callback fires again.
     */
    private boolean uploadStarted;

    /**
     * repository must be non-null, because hashCode is called on it for the log line.
     */
    public RecorderUploadTask(RecorderRepository repository, RecorderParam recordParam, int type, PublishContract.PublishListener recordListener, int taskId) {
        recorderParam = recordParam;
        dataRepository = repository;
        TVTLog.error("DataRepository------------" + repository.hashCode());
        this.taskId = taskId;

        this.recordListener = recordListener;
        uploadType = type;
    }

    /**
     * Nulls recordListener before calling onTaskDone, so a second call does nothing and later
     * notifyListener and notifyListenerProgress calls are dropped.
     */
    public void notifyRecordDone() {
        PublishContract.PublishListener listener = recordListener;
        if (listener != null) {
            recordListener = null;
            listener.onTaskDone(recorderParam.getUuid(), taskId);
        }
    }

    @Override
    public void run() {
        // recordListener is used without a null check, so run must come before anything has called
        // notifyRecordDone.
        recordListener.registerTask(recorderParam.getUuid(), this);
        if (!uploadStarted) {
            uploadStarted = true;
        }
        TVTLog.error("-----run--------->>>" + recorderParam.getUuid());
        // The callbacks below are registered on the shared VodUploadManager and removed when the
        // task ends.
        VodUploadManager.getInstance().addListener(uploadCallback);
        // Nothing is uploaded until this token arrives; the rest of the chain starts from its
        // onSuccess.
        refreshVideoStsToken();
    }

    private void notifyListener(boolean isSuccess, RecorderParam params) {
        if (recordListener != null) {
            recordListener.onPublishFinished(isSuccess, params);
        }
    }

    private void notifyListenerProgress(boolean isSuccess, RecorderParam params, int progress) {
        if (recordListener != null) {
            recordListener.onPublishProgress(isSuccess, params, progress);
        }
    }

    private void refreshVideoStsToken() {
        CommonApi.getSTSToken(new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int code, Header[] headers, String result) {
                Result<SSTToken> response = AppOperator.getGson().fromJson(result, new TypeToken<Result<SSTToken>>() {
                }.getType());
                stsToken = response.getResult();
                // The cover is uploaded with type 4. Its result arrives through the uploadCallback
                // listener.
                VodUploadManager.getInstance().uploadImage(stsToken.getAccessKeyId(), stsToken.getAccessKeySecret(), stsToken.getSecurityToken(), stsToken.getExpiration(), 4, recorderParam.getCoverPath());
            }

            @Override
            public void onFailure(int code, Header[] headers, String message, Throwable error) {
                // A token failure ends the task without any onPublishFinished call, so the
                // listener only sees onTaskDone.
                notifyRecordDone();
                VodUploadManager.getInstance().removeListener(uploadCallback);
            }
        });
    }


    private final VodUploadManager.UploadListener uploadCallback = new VodUploadManager.UploadListener() {

        @Override
        public void onVideoUploaded(UploadFileInfo uploadFileInfo, final String path) {
            // Posting to the main looper keeps field writes and listener calls on the main thread,
            // whatever thread the manager calls back on.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    videoUrl = path;
                    // Video upload success is reported before the post is published, so
                    // onPublishFinished(true) does not mean the post exists yet.
                    notifyListener(true, recorderParam);
                    if (uploadStarted) {
                        uploadStarted = false;
                        publishVideoTweet();
                    }
                }
            });
        }

        @Override
        public void onImageUploaded(UploadFileInfo uploadFileInfo, final String paths) {
            Log.e("TVT", "--updateImageSuccess--------->>>");
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    imageUrl = paths;
                    // The cover URL is stored first, then the next step is chosen. With audio
                    // enabled, active true and bitrate 0, music is uploaded first. With audio
                    // enabled but inactive, music is also uploaded first. With audio disabled, the
                    // video upload starts directly.
                    if (recorderParam.getAudioEnabled()) {
                        if (recorderParam.getActive() && recorderParam.getBitrate() != 0) {
                            uploadVideoFile();
                        } else {
                            //添加音乐
                            refreshMusicStsToken();
                        }
                    } else {
                        uploadVideoFile();
                    }
                }
            });
        }


        @Override
        public void onUploadFailed(UploadFileInfo uploadFileInfo) {
            // Done is reported right away on the callback's thread, while removing the listener is
            // posted to the main thread.
            notifyRecordDone();
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    VodUploadManager.getInstance().removeListener(uploadCallback);
                }
            });
        }

        @Override
        public void onUploadProgress(UploadFileInfo uploadFileInfo, final int progress) {
            // Only paths ending in .mp4 forward progress, so cover and music uploads report none;
            // isSuccess false marks progress that is still under way.
            if (uploadFileInfo.getFilePath().endsWith(".mp4")) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        notifyListenerProgress(false, recorderParam, progress);
                    }
                });
            }
        }

        @Override
        public void onAudioUploaded(UploadFileInfo uploadFileInfo, final String path) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    musicUrl = path;
                    TVTLog.error("-----updateMusicSuccess-------handleUploadVideo-->>>");
                    // Music done leads into the same video step that the cover callback uses when
                    // music is skipped.
                    uploadVideoFile();
                }
            });

        }
    };

    private void refreshMusicStsToken() {
        TVTLog.error("----------------->>>>handleUploadMusci");
        CommonApi.getSTSToken(new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int code, Header[] headers, String result) {
                Result<SSTToken> response = AppOperator.getGson().fromJson(result, new TypeToken<Result<SSTToken>>() {
                }.getType());
                stsToken = response.getResult();
                // The music file goes through uploadImage with type 1, and its result returns
                // through uploadCallback.
                VodUploadManager.getInstance().uploadImage(stsToken.getAccessKeyId(), stsToken.getAccessKeySecret(), stsToken.getSecurityToken(), stsToken.getExpiration(), 1, recorderParam.getMusicPath());
            }

            @Override
            public void onFailure(int code, Header[] headers, String message, Throwable error) {
                notifyRecordDone();
                VodUploadManager.getInstance().removeListener(uploadCallback);
            }
        });
    }

    private void uploadVideoFile() {
        // Only the file name is sent when requesting upload auth; the full local path is what
        // uploadVideo reads.
        File file = new File(recorderParam.getVideoPath());
        String fileName = file.getName();
        CommonApi.getAliUpload(fileName, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                notifyRecordDone();
                VodUploadManager.getInstance().removeListener(uploadCallback);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Result<VodToken> result = AppOperator.getGson().fromJson(responseString, new TypeToken<Result<VodToken>>() {
                }.getType());
                // Only a non-null result stores videoId and starts the upload; a null result
                // triggers neither the upload nor any listener call.
                if (result.getResult() != null) {
                    videoId = result.getResult().getVideoId();
                    VodUploadManager.getInstance().uploadVideo(recorderParam.getVideoPath(), result.getResult().getUploadAuth(), result.getResult().getUploadAddress());
                }
            }
        });
    }


    private void publishVideoTweet() {
        List<String> moodIds = new ArrayList<>();
        // The list holds just the channel as a string. For channel 3 the JSON is ["3"].
        moodIds.add(String.valueOf(recorderParam.getChannel()));
        Gson gson = new Gson();
        moodIdsJson = gson.toJson(moodIds);
        // Width greater than height gives 1, so 1920x1080 gives 1, while 1080x1920 and a square
        // 1080x1080 both stay 0.
        int direction = 0;
        if (recorderParam.getWidth() > recorderParam.getHeight()) { //横屏
            direction = 1;
        }
        // Combines values gathered earlier in the chain: imageUrl from the cover upload, videoUrl
        // from the video upload and videoId from the upload auth, plus the user id and token from
        // AccountHelper.
        UserApi.pubVideoTweet(AccountHelper.getUserId(), recorderParam.getTitle(), recorderParam.getBitrate(), imageUrl, recorderParam.getWidth(), recorderParam.getHeight(), videoUrl,
                moodIdsJson, recorderParam.getVideoDuration(), videoId, direction, AccountHelper.getToken(), recorderParam.getLevel(),
                new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        // The error tip is shown before done is reported; the draft and the local
                        // file are kept.
                        ToastUtils.normal(R.string.vsui_config_internet_service_error_tip).show();
                        notifyRecordDone();
                        VodUploadManager.getInstance().removeListener(uploadCallback);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        TVTLog.error("responseString-----------" + responseString);
                        // The published video (getPath) is deleted off the main thread, and only
                        // after the server accepts the tweet.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                FileUtils.deleteFile(recorderParam.getPath());
                            }
                        }).start();
                        // The record leaves the drafts before done is reported, and the upload
                        // listener is detached last.
                        dataRepository.delete(recorderParam);
                        notifyRecordDone();
                        VodUploadManager.getInstance().removeListener(uploadCallback);
                    }
                });
    }
}
