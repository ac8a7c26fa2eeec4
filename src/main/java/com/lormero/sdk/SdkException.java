package com.lormero.sdk;

/** Thrown by MobileSdk for a missing target URL, login or session id. */
public class SdkException extends Exception {
    public SdkException(String message) {
        super(message);
    }
}
