package com.valvano.reader;

import android.app.Activity;

import org.json.JSONException;

import strings.StringDecoder;

/**
 * Handles the response to the CardScanController selfie upload (fileType 16). An error ends the
 * scan with the message. A success keeps the uploaded reference under the key compareFace reads,
 * then runs the face comparison when enabled, otherwise the card submission.
 */
final class SelfieUploadCallback extends NullResultCallback {
    final CardScanController controller;
    final Activity activity;

    SelfieUploadCallback(CardScanController controller, Activity activity) {
        this.controller = controller;
        this.activity = activity;
    }

    @Override
    public final void onError(String message) {
        LoadingDialog2.dismiss();
        CardScanController.postError(controller, activity, message);
    }

    @Override
    public final void onMessage(String message) {
        LoadingDialog2.dismiss();
        try {
            controller.imageData.put(StringDecoder.get(8529), message);
        } catch (JSONException ignored) {
        }
        if (controller.cardConfig.isCheckFaceComparable()) {
            controller.compareFace(activity);
        } else {
            controller.submitCard(activity);
        }
    }
}
