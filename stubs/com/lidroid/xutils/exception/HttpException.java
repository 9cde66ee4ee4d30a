/*
 * Working replacement for the xUtils 2 HTTP library, which no registry here serves: only the
 * members that the app calls, sending real HTTP through Apache HttpClient 4.x.
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    private final int exceptionCode;

    /**
     * @param exceptionCode the reply status, 0 when no reply came
     */
    public HttpException(int exceptionCode, String message) {
        super(message);
        this.exceptionCode = exceptionCode;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
