package com.valvano.reader;

import strings.StringTable;

/**
 * Inner adapter for {@link FaceMatchHandler}.
 *
 * Passes the face match outcome on to the callback held by the handler.
 */
final class FaceMatchCallback extends NullResultCallback {

    final boolean success;
    final double score;
    final FaceMatchHandler owner;

    FaceMatchCallback(FaceMatchHandler handler, boolean success, double score) {
        this.owner = handler;
        this.success = success;
        this.score = score;
    }

    /**
     * onCancel here means success: documentType is reset, scanAttempts cleared and the outcome
     * given to the constructor is reported.
     */
    @Override
    public void onCancel() {
        AppSettings.documentType = StringTable.a(25977);
        ValvanoSDK.scanAttempts = 0;
        owner.handler.callback.faceMatchResult(success, score, AppSettings.documentType);
    }

    @Override
    public void onError(String message) {
        // Errors always report a failed match with score 0.0.
        owner.handler.callback.faceMatchResult(false, 0.0, StringTable.a(25978) + message);
    }
}
