package com.fenmeren.wujike.filedownloader.upload;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.vod.upload.VODUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODUploadClient;
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.fenmeren.wujike.api.client.Setting;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class VodUploadManager {

    public static VodUploadManager getInstance(){
        return SingletonHolder.INSTANCE;
    }
    private VodUploadManager() {
    }
    /**
     * The holder creates the instance on the first getInstance call; class initialisation makes
     * this happen only once.
     */
    private static final class SingletonHolder{
        private static final VodUploadManager INSTANCE = new VodUploadManager();
    }
    private Context context;
    private VODUploadClient uploader;
    private boolean imageUpload;
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    private String expiration;
    private String videoTitle;
    private String videoDescription;


    public VodUploadManager init(Context context) {
        this.context = context;
        uploader=new VODUploadClientImpl(context);
        uploader.init(uploadCallback);
        return this;
    }

    public void uploadImage(String accessKeyId,String accessKeySecret,
                            String securityToken,String expiration ,
                            int code, String filePath) {
        uploader.clearFiles();
        // Set before start because every callback branches on this flag.
        imageUpload = true;
        // Stored before start since the expiry callback reads these fields.
        this.accessKeyId=accessKeyId;
        this.accessKeySecret=accessKeySecret;
        this.securityToken=securityToken;
        this.expiration=expiration;
        uploader.init(accessKeyId, accessKeySecret, securityToken,expiration, uploadCallback);
        uploader.addFile(filePath, Setting.getServerUrl(context) + "files", "example-app", generateObjectKey(code));
        uploader.start();
    }

    /**
     * 1 music/
     2 icon/
     3 cover/dance-alone-cover/
     4 cover/video-cover/
     5 commit/evaluate/
     6 icon/
     */
    public String generateObjectKey(int code) {
        StringBuffer buffer=new StringBuffer();
        switch (code) {
            case 1:
                buffer.append("music/");
                break;
            case 2:
                buffer.append("icon/");
                break;
            case 3:
                buffer.append("cover/dance-alone-cover" + "/");
                break;
            case 4:
                buffer.append( "cover/video-cover" + "/");
                break;
            case 5:
                buffer.append("commit/evaluate" + "/");
                break;
            case 6:
                buffer.append("icon"+"/");
                break;
        }
        // Five random digits and the millisecond time follow the prefix, so code 2 gives e.g.
        // "icon/" + "48291" + "1700000000000" + ".png". Codes 2 and 6 share a prefix, and any
        // other code gets none.
        buffer.append(randomInt(10000, 99999));
        buffer.append(System.currentTimeMillis());
        if (code==1){
            buffer.append(".mp3");
        }else {
            buffer.append(".png");
        }
        return buffer.toString();
    }
    /**
     * Both bounds are inclusive: (10000, 99999) becomes nextInt(90000) + 10000, always five
     * digits. A max below min makes nextInt throw.
     */
    public int randomInt(int min, int max) {
        Random rand = new Random();
        return (rand.nextInt(max - min + 1) + min);
    }
    /**
     * 设置上传回调
     */
    VODUploadCallback uploadCallback = new VODUploadCallback() {
        private long lastProgress;

        @Override
        public void onUploadSucceed(UploadFileInfo uploadFileInfo) {
            Log.e("UploadManger", "onUploadSucceed--------->>");
            if (imageUpload) {
                StringBuffer buffer=new StringBuffer();
                buffer.append(uploadFileInfo.getEndpoint());
                buffer.append(File.separator);
                buffer.append(uploadFileInfo.getBucket());
                buffer.append(File.separator);
                buffer.append(uploadFileInfo.getObject());
                // Audio and image are told apart only by the suffix that generateObjectKey added;
                // any other suffix notifies no listener.
                if (uploadFileInfo.getObject().endsWith(".mp3")) {
                    Log.e("TVT", "--onUploadSucceed---mp3--------->>>" );
                    notifyAudioUploaded(uploadFileInfo,buffer.toString());
                }else if(uploadFileInfo.getObject().endsWith(".png")){
                    Log.e("TVT", "--onUploadSucceed---png--------->>>" );
                    notifyImageUploaded(uploadFileInfo,buffer.toString());
                }
            } else {
                Log.e("TVT", "--onUploadSucceed---mp4--------->>>" );
                // Video success always reports this fixed name, not a value from the file info.
                notifyVideoUploaded(uploadFileInfo, "视频.mp4");
            }

        }

        @Override
        public void onUploadFailed(UploadFileInfo uploadFileInfo, String code, String message) {
            Log.e("UploadManger", "onUploadFailed--------->>"+uploadFileInfo.getFilePath()+" "+code+" "+message);
            notifyUploadFailed(uploadFileInfo);
        }

        @Override
        public void onUploadProgress(UploadFileInfo uploadFileInfo, long uploadedSize, long totalSize) {
            // Progress is passed on only after more than 1% of the file has been sent since the
            // last report; for 1,000,000 bytes that means a step over 10,000 bytes, while the
            // percent is logged on every call.
            long ignoreSize = totalSize / 100;//忽略掉1%的变化。
            int percent = (int) (uploadedSize * 100 / totalSize);
            Log.e("UploadManger", "current ------------- " + percent);
            if ((uploadedSize - lastProgress) > ignoreSize) {
                lastProgress = uploadedSize;
                notifyUploadProgress(uploadFileInfo, percent);
            }
        }

        @Override
        public void onUploadStarted(UploadFileInfo uploadFileInfo) {
            lastProgress = 0;
            // Title and description come from uploadVideo, which sets them before start.
            if (!imageUpload) {
                // 如果是视频，在此设置视频信息
                Log.e("UploadManger", "onUploadStarted----VOD" );
                uploader.setUploadAuthAndAddress(uploadFileInfo, videoTitle, videoDescription);
            }
        }

        @Override
        public void onUploadTokenExpired() {
            Log.e("UploadManger", "onExpired ------------- ");
            if (imageUpload) {
                // In image mode the credentials stored by uploadImage are sent again, so they must
                // stay set until the upload ends.
                uploader.resumeWithToken(accessKeyId, accessKeySecret, securityToken,expiration);
            }else {
                uploader.resumeWithAuth(videoTitle);
            }
        }


    };
    public void uploadVideo(String filePath, String title, String desc){
        Log.e("UploadManger", "startUploadVideo--------->>");
        // A new uploader replaces the one from init, so the callback is registered again before
        // the file is added; init must still have run first to supply the context.
        uploader = new VODUploadClientImpl(context);
        uploader.init(uploadCallback);
        uploader.clearFiles();
        imageUpload = false;
        videoTitle=title;
        videoDescription=desc;
        uploader.addFile(filePath, buildVideoInfo());
        uploader.start();
        Log.e("UploadManger", "startUploadVideo----start----->>");
    }


    private VodInfo buildVideoInfo() {
        VodInfo vodInfo = new VodInfo();
        vodInfo.setTitle("标题");
        vodInfo.setDesc("描述.");
        vodInfo.setIsProcess(true);
        vodInfo.setCoverUrl("");
        List<String> word = new ArrayList<String>();
        word.add("标签");
        vodInfo.setTags(word);
        vodInfo.setIsShowWaterMark(true);
        vodInfo.setPriority(7);

        return vodInfo;
    }

    private void notifyVideoUploaded(UploadFileInfo fileInfo, String videoName) {
        // Iterating a clone lets a listener add or remove listeners from inside its callback
        // without disturbing this loop.
        for (UploadListener listener : (ArrayList<UploadListener>) listeners.clone()) {
            listener.onVideoUploaded(fileInfo, videoName);
        }
    }
    private void notifyAudioUploaded(UploadFileInfo fileInfo, String audioName) {
        for (UploadListener listener : (ArrayList<UploadListener>) listeners.clone()) {
            listener.onAudioUploaded(fileInfo, audioName);
        }
    }
    private void notifyImageUploaded(UploadFileInfo fileInfo, String url) {
        ArrayList<UploadListener> clone =(ArrayList<UploadListener>) listeners.clone();
        Log.e("UploadManger", "updataImageComplete-----------》》"+clone.size());
        for (UploadListener listener : clone) {
            listener.onImageUploaded(fileInfo,url);
        }
    }

    private void notifyUploadFailed(UploadFileInfo uploadFileInfo) {
        for (UploadListener listener : (ArrayList<UploadListener>) listeners.clone()) {
            listener.onUploadFailed(uploadFileInfo);
        }
    }

    private void notifyUploadProgress(UploadFileInfo uploadFileInfo, int percent) {
        for (UploadListener listener : (ArrayList<UploadListener>) listeners.clone()) {
            listener.onUploadProgress(uploadFileInfo, percent);
        }
    }

    private ArrayList<UploadListener> listeners = new ArrayList<UploadListener>();
    public interface UploadListener {
        void onVideoUploaded(UploadFileInfo fileInfo, String videoName);
        void onAudioUploaded(UploadFileInfo fileInfo, String audioName);
        void onImageUploaded(UploadFileInfo fileInfo, String url);
        void onUploadFailed(UploadFileInfo uploadFileInfo);
        void onUploadProgress(UploadFileInfo uploadFileInfo, int percent);
    }

    public void addListener(UploadListener listener) {
        // A listener already registered is not added twice, so it receives each event once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Returns false when the listener was not registered.
     */
    public boolean removeListener(UploadListener listener) {
        return listeners.remove(listener);
    }

}
