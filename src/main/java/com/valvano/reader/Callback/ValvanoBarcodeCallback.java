/*
 * Receives a barcode scan's extracted text together with its image, barcode id and document id.
 */
package com.valvano.reader.Callback;

import android.graphics.Bitmap;

public interface ValvanoBarcodeCallback {
    void barcodeResults(
        String extractionResult, Bitmap image, String barcodeId, String documentId);
}
