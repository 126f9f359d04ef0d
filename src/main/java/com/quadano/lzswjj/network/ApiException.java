/*
 * Plain value holder for a failure's cause, code and message; it does not extend Throwable, so it
 * is handed to callbacks, never thrown.
 */
package com.quadano.lzswjj.network;

public class ApiException {
    private final Throwable cause;
    private final int code;
    private final String message;

    public ApiException(Throwable cause, int code, String message) {
        this.cause = cause;
        this.code = code;
        this.message = message;
    }

    public Throwable getCause() {
        return cause;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
