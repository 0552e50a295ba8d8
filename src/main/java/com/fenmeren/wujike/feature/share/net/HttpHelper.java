/*
 * Does the blocking HTTP work for the share feature. request sends a GET or a body-carrying call
 * and returns the response text, while download fetches a file into a cache directory and returns
 * its local path. Both open connections through ConnectionFactory and share readResponse, which
 * reads either the normal or the error stream as UTF-8. A non-200 status becomes a
 * ShareStatusException that carries the error body and the code, and I/O failures become
 * ShareException. Every call blocks, so NetRequester runs these methods on background threads.
 */
package com.fenmeren.wujike.feature.share.net;

import android.content.Context;
import android.util.Log;

import com.fenmeren.wujike.feature.share.error.ShareException;
import com.fenmeren.wujike.feature.share.error.ShareStatusException;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;

public class HttpHelper {

    private final static String TAG = HttpHelper.class.getSimpleName();

    /**
     * 请求网络获取信息
     */
    public static String request(Context context, String url, String httpMethod, RequestParams requesMap) {
        // Any ShareException from doRequest passes straight to the caller. The logged response may
        // be null when the connection offers no stream.
        String response = doRequest(context, url, httpMethod, requesMap);
        Log.e(TAG, "Response: ----->>>>" + response);

        return response;
    }

    /**
     * 发送请求
     */
    private static String doRequest(Context context, String url, String httpMethod, RequestParams reqParams)
            throws ShareException {
        // conn starts as null so the finally block can tell whether a connection was opened before
        // a failure.
        HttpURLConnection conn = null;
        try {
            // 拼接参数
            if ("GET".equals(httpMethod)) {
                if (reqParams != null) {
                    // For GET the encoded parameters are appended to the URL, e.g. "/p" with a=1
                    // becomes "/p?a=1".
                    url += "?" + reqParams.toQueryString();
                }

                Log.e(TAG, "share:url ----->>>>" + url);

                conn = ConnectionFactory.openConnection(url, context);
                conn.setRequestMethod("GET");
                conn.setInstanceFollowRedirects(true);
                conn.connect();

            } else {
                Log.e(TAG, "share:url: ----->>>>" + url);

                // For any other method string the parameters are written as a UTF-8 body after
                // connect(), and no request method is set on this path.
                conn = ConnectionFactory.openConnection(url, context);
                conn.setInstanceFollowRedirects(true);
                conn.connect();

                DataOutputStream out = new DataOutputStream(conn.getOutputStream());
                if (reqParams != null) {
                    out.write(reqParams.toQueryString().getBytes("UTF-8"));
                }
                out.flush();
                out.close();
            }

            // Only 200 counts as success, so even other 2xx codes are thrown as
            // ShareStatusException, carrying the error-stream body.
            int statuscode = conn.getResponseCode();
            if (statuscode != HttpURLConnection.HTTP_OK) {
                String value = readResponse(conn, true);
                throw new ShareStatusException(value, statuscode);
            }

            return readResponse(conn, false);

        } catch (IOException e) {
            e.printStackTrace();
            // Any IOException from connecting or writing the body is wrapped in ShareException, so
            // callers deal with a single exception type.
            throw new ShareException(e);
        }finally {
            if(conn!=null){
                // Disconnect runs on success and on failure alike, after the body has been fully
                // read into a String.
                conn.disconnect();
            }
        }
    }

    /**
     * 下载文件
     */
    protected synchronized static String download(Context context, String fullUrl, String audioCachePath, String audioChacheName)
            throws ShareException {

        // The method is synchronized on the class, so only one download runs at a time and two
        // calls cannot write the same temp file together.
        File file = new File(audioCachePath);
        if (!file.exists()) {
            file.mkdirs();
        }

        // 判断文件是否已存在缓存目录
        File audioFile = new File(file, audioChacheName);
        // A file with the final name counts as a finished download and is returned without any
        // network request.
        if (audioFile.exists()) {
            return audioFile.getPath();
        }

        // 创建一个临时文件
        File tempFile = new File(audioCachePath, audioChacheName + "_temp");
        HttpURLConnection conn = ConnectionFactory.openConnection(fullUrl, context);

        // The connect and read timeouts are each 300000 ms, which is five minutes.
        conn.setConnectTimeout(300000);
        conn.setReadTimeout(300000);

        try {
            // setRequestMethod declares the checked ProtocolException, hence its own try block.
            conn.setRequestMethod("GET");
        } catch (Exception e) {
            e.printStackTrace();
        }

        InputStream input = null;
        RandomAccessFile threadfile = null;
        try {
            // 判断文件是否已经下载的临时文件
            if (tempFile.exists()) {
                tempFile.length();
            } else {
                // 创建文件
                tempFile.createNewFile();
            }

            int responseCode = conn.getResponseCode();
            long contentLength = 0;
            if (responseCode == HttpURLConnection.HTTP_PARTIAL) {
                // 部分内容：长度保持为0，下载后临时文件被删除
            } else if (responseCode == HttpURLConnection.HTTP_OK) {
                // getContentLength returns -1 when no length is sent. The check below then passes
                // for any size, because -1 != 0 and every size is >= -1.
                contentLength = conn.getContentLength();

            } else {
                String value = readResponse(conn, true);
                throw new ShareStatusException(value, responseCode);
            }

            input = conn.getInputStream();
            threadfile = new RandomAccessFile(tempFile, "rw");
            // Writing starts at offset 0, so a leftover temp file is overwritten from its start
            // rather than resumed.
            threadfile.seek(0);

            byte[] buf = new byte[1024];
            int temp = 0;
            while ((temp = input.read(buf)) != -1) {
                threadfile.write(buf, 0, temp);
            }

            threadfile.close();
            input.close();

            long downloadSize = tempFile.length();
            // Only a complete body is promoted. For example, a Content-Length of 5000 with 5000
            // bytes written renames the temp file to the final name, while a shorter file is
            // deleted and "" is returned.
            if (contentLength != 0 && downloadSize >= contentLength) {
                tempFile.renameTo(audioFile);
                return audioFile.getPath();
            } else {
                tempFile.delete();
                return "";
            }
        } catch(Exception e) {
            // Any exception in the try ends here, including the ShareStatusException thrown above
            // for an unexpected status, and the method then returns "" instead of throwing.
            e.printStackTrace();
        } finally {
            if (threadfile != null) {
                try {
                    threadfile.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (input != null) {
                try {
                    input.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            conn.disconnect();
        }

        return "";
    }

    /**
     * 解析请求结果
     */
    private static String readResponse(HttpURLConnection conn, boolean isError) {
        String value = null;
        InputStream input = null;
        ByteArrayOutputStream output = null;

        try {
            byte[] buf = new byte[8192];
            if (isError) {
                // getErrorStream can return null when the server sent no error body, and the
                // method then returns null.
                input = conn.getErrorStream();

            } else {
                input = conn.getInputStream();
            }

            output = new ByteArrayOutputStream();
            if (input == null) {
                return value;
            }

            int count = 0;
            while ((count = input.read(buf)) != -1) {
                output.write(buf, 0, count);
            }

            // The whole body is buffered in memory and decoded as UTF-8, whatever charset the
            // server declares.
            value = new String(output.toByteArray(), "UTF-8");

        } catch (IOException e) {
            e.printStackTrace();
            // Read failures become ShareException, which on doRequest's status path replaces the
            // ShareStatusException.
            throw new ShareException(e);

        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (output != null) {
                try {
                    output.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return value;
    }
}
