package com.fenmeren.wujike.feature.share.error;

/**
 * 分享基类异常
 */
public class ShareException extends RuntimeException {
    /**
     * Constructs a new {@code ShareException} that includes the current stack
     * trace.
     */
    public ShareException() {
    }

    /**
     * Constructs a new {@code ShareException} with the current stack trace and
     * the specified detail message.
     *
     * @param detailMessage the detail message for this exception.
     */
    public ShareException(String detailMessage) {
        // Message-only form; getCause stays null.
        super(detailMessage);
    }

    /**
     * Constructs a new {@code ShareException} with the current stack trace,
     * the specified detail message and the specified cause.
     *
     * @param detailMessage the detail message for this exception.
     * @param throwable     the cause of this exception.
     */
    public ShareException(String detailMessage, Throwable throwable) {
        // Keeps the underlying failure so getCause returns it.
        super(detailMessage, throwable);
    }

    /**
     * Constructs a new {@code ShareException} with the current stack trace and
     * the specified cause.
     *
     * @param throwable the cause of this exception.
     */
    public ShareException(Throwable throwable) {
        super(throwable);
    }

    /**
     * Fixed so serialized instances stay readable after class changes. The class extends
     * RuntimeException, so callers need not declare it.
     */
    private static final long serialVersionUID = 3995497173381469100L;
}
