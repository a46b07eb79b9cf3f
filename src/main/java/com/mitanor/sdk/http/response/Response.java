package com.mitanor.sdk.http.response;

/**
 * The server's envelope: code 0 is success, msg tells what went wrong, data is the payload.
 */
public class Response<T> {
    private int code;
    private String msg;
    private T data;

    public boolean isSuccess() {
        return code == 0;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
