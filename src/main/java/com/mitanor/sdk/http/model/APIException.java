package com.mitanor.sdk.http.model;

/**
 * A request that the server answered with a non-zero code; the message is the server's.
 */
public class APIException extends RuntimeException {

    public APIException(String msg) {
        super(msg);
    }
}
