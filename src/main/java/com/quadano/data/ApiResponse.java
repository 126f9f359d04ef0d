package com.quadano.data;

/**
 * The backend's answer envelope: code 0 means success, anything else carries a message.
 */
public class ApiResponse {
    private int code;
    private String message;

    public boolean success() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
