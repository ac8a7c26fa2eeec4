/*
 * Receives front, back and face similarity scores, each paired with a success flag, plus an error
 * string.
 */
package com.valvano.reader.Callback;

public interface ValvanoPostDeployCallback {
    void completePostDeployment(
        double frontSimilarity,
        boolean frontScanSuccess,
        double backSimilarity,
        boolean backScanSuccess,
        double faceSimilarity,
        boolean faceScanSuccess,
        String error);
}
