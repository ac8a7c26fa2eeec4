/*
 * Receives a captured image together with its extracted text, id type and document id.
 */
package com.valvano.reader.Callback;

import android.graphics.Bitmap;

public interface ValvanoImageCaptureCallback {
    void captureResult(
        String extractionResult, Bitmap image, String idType, String documentId);
}
