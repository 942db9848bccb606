/*
 * Stand-in for AMap location's AMapLocException (outside SDK, not served by any registry here).
 * The error of a location answer; 0 means a good fix.
 */
package com.amap.api.location.core;

public class AMapLocException extends Exception {

    private final int errorCode;

    public AMapLocException(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
