/*
 * Passes face-match outcomes for a FaceMatchVerifier to its callback.
 */
package com.valvano.reader;

import strings.StringDecoder;

final class FaceMatchDelegate extends NullResultCallback {
    final ValvanoSDK.FaceMatchVerifier task;

    FaceMatchDelegate(ValvanoSDK.FaceMatchVerifier task) {
        this.task = task;
    }

    @Override
    public final void onCancel() {
        // Cancel resets the document type and scanAttempts, then reports the verifier's stored
        // matched flag and score with the new type.
        AppSettings.documentType = StringDecoder.decode(29410);
        ValvanoSDK.scanAttempts = 0;
        ValvanoSDK.FaceMatchVerifier verifier = this.task;
        verifier.callback.faceMatchResult(verifier.matched, verifier.score, AppSettings.documentType);
    }

    @Override
    public final void onError(String message) {
        ValvanoSDK.FaceMatchVerifier verifier = this.task;
        // Errors always report no match with score 0.0.
        verifier.callback.faceMatchResult(false, 0.0D, StringDecoder.decode(29411) + message);
    }
}
