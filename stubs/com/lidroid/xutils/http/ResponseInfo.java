/*
 * Working replacement for the xUtils 2 HTTP library, which no registry here serves: only the
 * members that the app calls, sending real HTTP through Apache HttpClient 4.x.
 */
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

    /**
     * xUtils also carries status and headers.
     */
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
