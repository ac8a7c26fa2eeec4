/*
 * Receives a hologram average value, a document's scan queue array, and a signal that the retry
 * limit was reached.
 */
package com.valvano.reader.Callback;

public interface ValvanoWhitelabelCallback {
    void hologramAverageUpload(double averageDeploy);
    void ServiceOrderSequences(String documentId, String[] scanQueue);
    void maxRetryReached();
}
