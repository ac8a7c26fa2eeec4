/*
 * Receives a face-match result for a FaceMatchBridge. It first reports the bridge's metadata with
 * the token. If AppSettings.finished is true it sends the result on through verifyFace with a
 * FaceMatchCallback; otherwise it resets the document type and scanAttempts and reports the result
 * directly.
 */
package com.valvano.reader;

import strings.StringDecoder;

final class FaceMatchHandler extends NullResultCallback {
    final ValvanoSDK.FaceMatchBridge handler;
    final String token;

    FaceMatchHandler(ValvanoSDK.FaceMatchBridge handler, String token) {
        this.handler = handler;
        this.token = token;
    }

    @Override
    public final void onError(String message) {
        ValvanoSDK.FaceMatchBridge bridge = this.handler;
        // Errors report false with score 0.0 and the message after a decoded prefix.
        bridge.callback.faceMatchResult(false, 0.0D, StringDecoder.decode(27064) + message);
    }

    @Override
    public final void onBoolDouble(boolean matched, double score) {
        handler.callback.faceMatchMetaResult(handler.metaData, this.token);
        if (AppSettings.finished) {
            ApiClient.getInstance(this.handler.context).verifyFace(StringDecoder.decode(27065), StringDecoder.decode(27066), matched, score, new FaceMatchCallback(this, matched, score));
        } else {
            AppSettings.documentType = StringDecoder.decode(27067);
            ValvanoSDK.scanAttempts = 0;
            handler.callback.faceMatchResult(matched, score, AppSettings.documentType);
        }
    }
}
