/*
 * Receives a face match outcome with its score and, through a separate method, the face image,
 * each tagged with a document id.
 */
package com.valvano.reader.Callback;

import android.graphics.Bitmap;

public interface ValvanoFaceCallback {
    void faceMatchResult(boolean success, double score, String documentId);
    void faceMatchMetaResult(Bitmap faceImage, String documentId);
}
