/*
 * A share failure that carries an integer status code along with its message.
 */
package com.fenmeren.wujike.feature.share.error;

/**
 * 分享状态返回, 分享异常
 */
public class ShareStatusException extends ShareException {
    private static final long serialVersionUID = -1362143629634666042L;

    /**
     * Set once in the constructor and read back through getStatusCode.
     */
    private final int mStatusCode;

    public ShareStatusException(String detailMessage, int statusCode) {
        super(detailMessage);
        mStatusCode = statusCode;
    }

    public int getStatusCode() {
        return mStatusCode;
    }
}
