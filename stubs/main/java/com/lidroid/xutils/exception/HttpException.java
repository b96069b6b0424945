// Stand-in for the lidroid xUtils 2 library, written from the app's callers (not the original code).
package com.lidroid.xutils.exception;

/** Passed to RequestCallBack.onFailure when a request fails or answers outside 2xx. */
public class HttpException extends Exception {
    private static final long serialVersionUID = 1L;

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
