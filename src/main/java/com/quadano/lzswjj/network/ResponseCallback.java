/*
 * Callback for ApiClient requests: only onSuccess is required; errors are toasted by default.
 */
package com.quadano.lzswjj.network;

public abstract class ResponseCallback<T> {

    public abstract void onSuccess(T data);

    public boolean shouldShowError() {
        return true;
    }

    public void onError(ApiException apiException) {
    }

    public void onFinish() {
    }

}
