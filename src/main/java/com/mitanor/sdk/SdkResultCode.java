/*
 * Defines the SDK's numeric error codes for network, server, login and payment failures.
 */
package com.mitanor.sdk;

/**
 * sdk的全局状态码
 *
 */
public interface SdkResultCode {

    int ERROR_NOLOGIN = 101;
    int ERROR_NONETWORK = 102;
    int ERROR_SERVER = 103;
    int ERROR_UNKNOWN = 999;
    int ERROR_PAYMENT_CANCELED = 201;
    int ERROR_PAYMENT_FAILURE = 202;
}
