package com.aliyun.qupai.license;

/**
 * Contains constants used for license checking.
 */
public final class LicenseConstants {
    /**
     * Declared as Integer, not int; compare with equals rather than ==.
     */
    public static final Integer ERROR_CODE = 9003;
}
