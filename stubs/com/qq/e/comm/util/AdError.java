/*
 * Stand-in for Tencent's ad SDK (com.qq.e.*), which no registry serves: an ad failure with its
 * code and message. Ad services are not rebuilt; see README.
 */
package com.qq.e.comm.util;

public class AdError {
    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
