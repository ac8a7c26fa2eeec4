/*
 * Receives a file key and an upload token together with an error string.
 */
package com.valvano.reader.Callback;

public interface ValvanoPreDeployCallback {
    void completePreDeployment(String fileKey, String uploadToken, String error);
}
