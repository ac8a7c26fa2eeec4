/*
 * Receives the URL of an uploaded image together with an error string.
 */
package com.valvano.reader.Callback;

public interface ValvanoUploadImageCallback {
    void uploadImageResult(String uploadedImageUrl, String error);
}
