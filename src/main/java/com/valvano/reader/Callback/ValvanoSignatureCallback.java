/*
 * Receives a signature image together with a full name and a document id.
 */
package com.valvano.reader.Callback;

import android.graphics.Bitmap;

public interface ValvanoSignatureCallback {
    void signatureResult(Bitmap image, String fullName, String documentId);
}
