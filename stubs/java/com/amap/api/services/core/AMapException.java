package com.amap.api.services.core;

/**
 * Stand-in for the AMap search SDK's checked exception (the SDK is not served under these names).
 * Every failure it stands for here carries the unknown-error code.
 */
public class AMapException extends Exception {
    public static final int CODE_AMAP_UNKNOWN = 1900;

    public AMapException(String message) {
        super(message);
    }

    public int getErrorCode() {
        return CODE_AMAP_UNKNOWN;
    }
}
