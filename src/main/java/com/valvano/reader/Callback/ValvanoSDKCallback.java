/*
 * Reports whether SDK initialisation succeeded, together with an error string.
 */
package com.valvano.reader.Callback;

public interface ValvanoSDKCallback {
    void InitSDKStatus(boolean success, String error);
}
