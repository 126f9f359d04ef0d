package com.quadano.lzswjj.network;

/**
 * ApiClient hands one to ResponseCallback.onError. Transport failures pass code 404.
 */
public class ApiException {

    public ApiException(Throwable cause, int code, String message) {
    }

}
