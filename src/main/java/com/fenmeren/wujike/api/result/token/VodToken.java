/*
 * Plain holder for four strings that come back together for one video upload: an upload address,
 * an upload auth value, a video id and a request id. Each has a getter and a setter, and nothing
 * is validated or derived.
 */
package com.fenmeren.wujike.api.result.token;

public class VodToken {

    /**
     * The fields keep capitalized names and carry no serialized-name annotations, so a
     * field-name-based mapper reads keys spelled exactly like them; renaming a field changes the
     * key it reads.
     */
    private String UploadAddress;
    private String VideoId;
    private String RequestId;
    private String UploadAuth;

    public String getUploadAddress() {
        return UploadAddress;
    }

    public void setUploadAddress(String UploadAddress) {
        this.UploadAddress = UploadAddress;
    }

    public String getVideoId() {
        return VideoId;
    }

    public void setVideoId(String VideoId) {
        this.VideoId = VideoId;
    }

    public String getRequestId() {
        return RequestId;
    }

    public void setRequestId(String RequestId) {
        this.RequestId = RequestId;
    }

    public String getUploadAuth() {
        return UploadAuth;
    }

    public void setUploadAuth(String UploadAuth) {
        this.UploadAuth = UploadAuth;
    }
}
