// Stand-in for the lidroid xUtils 2 library, written from the app's callers (not the original code).
package com.lidroid.xutils.http;

/** A successful (2xx) response; {@link #result} is the decoded body. */
public class ResponseInfo<T> {
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
