// Stand-in for Aliyun's VOD upload client (com.alibaba.sdk.android.vod.upload.VODUploadClientImpl), which no
// registry serves. It sends each added file, in the order added, with one plain HTTP request on its own thread:
//
//   PUT <address>
//   Content-Type: application/octet-stream
//   Content-Length: <file size>
//   <auth headers>
//   body: the file's bytes
//
// addFile(path, endpoint, bucket, object) after init(accessKeyId, accessKeySecret, securityToken, expiration, cb):
//   address = <endpoint>/<bucket>/<object>
//   headers "Authorization: OSS <accessKeyId>" and "x-oss-security-token: <securityToken>"
// addFile(path, vodInfo), then setUploadAuthAndAddress(info, uploadAuth, uploadAddress) from onUploadStarted:
//   address = <uploadAddress> (a URL, as the server gave it)
//   header "Authorization: <uploadAuth>"
//
// Any 2xx answer is success. The first 403 for a file calls onUploadTokenExpired and waits for resumeWithToken or
// resumeWithAuth, which send the file again; any other answer, or a second 403, calls onUploadFailed with the HTTP
// status as code and the answer's body as message (an I/O error gives the exception's class and message).
// Progress is reported after each 64 KB sent. All callbacks run on the upload thread.
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedList;

public class VODUploadClientImpl implements VODUploadClient {

    private final LinkedList<UploadFileInfo> files = new LinkedList<UploadFileInfo>();
    private VODUploadCallback callback;
    private String accessKeyId;
    private String securityToken;
    private String uploadAuth;
    private String uploadAddress;
    /** The file whose onUploadStarted has been called, and whether its token has already expired once. */
    private UploadFileInfo current;
    private boolean expired;
    private boolean waitingForToken;
    private boolean running;

    public VODUploadClientImpl(Context context) {
    }

    @Override
    public void init(VODUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void init(String accessKeyId, String accessKeySecret, String securityToken, String expiration,
                     VODUploadCallback callback) {
        this.accessKeyId = accessKeyId;
        this.securityToken = securityToken;
        this.callback = callback;
    }

    @Override
    public synchronized void clearFiles() {
        files.clear();
    }

    @Override
    public synchronized void addFile(String filePath, String endpoint, String bucket, String object) {
        UploadFileInfo info = new UploadFileInfo();
        info.setFilePath(filePath);
        info.setEndpoint(endpoint);
        info.setBucket(bucket);
        info.setObject(object);
        files.add(info);
    }

    @Override
    public synchronized void addFile(String filePath, VodInfo vodInfo) {
        UploadFileInfo info = new UploadFileInfo();
        info.setFilePath(filePath);
        files.add(info);
    }

    @Override
    public synchronized void start() {
        waitingForToken = false;
        if (running) {
            return;
        }
        running = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                uploadAll();
            }
        }, "VODUploadClient").start();
    }

    @Override
    public void setUploadAuthAndAddress(UploadFileInfo info, String uploadAuth, String uploadAddress) {
        this.uploadAuth = uploadAuth;
        this.uploadAddress = uploadAddress;
    }

    @Override
    public void resumeWithToken(String accessKeyId, String accessKeySecret, String securityToken, String expiration) {
        this.accessKeyId = accessKeyId;
        this.securityToken = securityToken;
        start();
    }

    @Override
    public void resumeWithAuth(String uploadAuth) {
        this.uploadAuth = uploadAuth;
        start();
    }

    private void uploadAll() {
        while (true) {
            UploadFileInfo info;
            boolean first = false;
            synchronized (this) {
                info = files.peek();
                if (info == null || waitingForToken) {
                    running = false;
                    return;
                }
                if (info != current) {
                    current = info;
                    expired = false;
                    first = true;
                }
            }
            if (first) {
                callback.onUploadStarted(info);
            }
            try {
                HttpURLConnection connection = send(info);
                int status = connection.getResponseCode();
                if (status / 100 == 2) {
                    remove(info);
                    callback.onUploadSucceed(info);
                } else if (status == 403 && !expired) {
                    synchronized (this) {
                        expired = true;
                        waitingForToken = true;
                    }
                    callback.onUploadTokenExpired();
                } else {
                    remove(info);
                    callback.onUploadFailed(info, String.valueOf(status), readBody(connection));
                }
                connection.disconnect();
            } catch (IOException e) {
                remove(info);
                callback.onUploadFailed(info, e.getClass().getSimpleName(), e.getMessage());
            }
        }
    }

    private synchronized void remove(UploadFileInfo info) {
        files.remove(info);
    }

    private HttpURLConnection send(UploadFileInfo info) throws IOException {
        HttpURLConnection connection;
        if (info.getEndpoint() != null) {
            connection = (HttpURLConnection) new URL(info.getEndpoint() + "/" + info.getBucket() + "/"
                    + info.getObject()).openConnection();
            connection.setRequestProperty("Authorization", "OSS " + accessKeyId);
            connection.setRequestProperty("x-oss-security-token", securityToken);
        } else {
            connection = (HttpURLConnection) new URL(uploadAddress).openConnection();
            connection.setRequestProperty("Authorization", uploadAuth);
        }
        File file = new File(info.getFilePath());
        long total = file.length();
        connection.setRequestMethod("PUT");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/octet-stream");
        connection.setFixedLengthStreamingMode(total);
        InputStream in = new FileInputStream(file);
        try {
            OutputStream out = connection.getOutputStream();
            byte[] buffer = new byte[64 * 1024];
            long sent = 0;
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
                sent += read;
                callback.onUploadProgress(info, sent, total);
            }
            out.close();
        } finally {
            in.close();
        }
        return connection;
    }

    private static String readBody(HttpURLConnection connection) throws IOException {
        InputStream in = connection.getErrorStream();
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) > 0) {
            body.write(buffer, 0, read);
        }
        in.close();
        return body.toString("UTF-8");
    }
}
