package com.lormero.sdk;

/** The SDK's checked exception, as the React module declares it. */
public class y_2 extends Exception {
    public y_2(String message) {
        super(message);
    }
}
