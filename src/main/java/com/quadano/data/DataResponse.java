/*
 * ApiResponse envelope that also carries a typed payload in data.
 */
package com.quadano.data;

public class DataResponse<T> extends ApiResponse {
    private T data;

    public T getData() {
        return data;
    }
}
