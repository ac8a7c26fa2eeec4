/*
 * Receives a detected face image together with its id type, extracted text and document id.
 */
package com.valvano.reader.Callback;

import android.graphics.Bitmap;

public interface ValvanoDetectionCallback {
    void faceDetectionResult(
        Bitmap faceImage, String idType, String extractionResult, String documentId);
}
