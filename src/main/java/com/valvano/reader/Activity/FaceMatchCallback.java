/*
 * Turns a face-match outcome into a progress step and screen state for XFaceMatchActivity, after
 * hiding the loading dialog and clearing isProcessing; faceCheckEnable picks between the blink
 * step, which leaves the activity running, and the smile step, which finishes with the score.
 */
package com.valvano.reader.Activity;

import com.valvano.reader.LoadingDialog;
import com.valvano.reader.NullResultCallback;
import strings.StringTable;

final class FaceMatchCallback extends NullResultCallback {

    final XFaceMatchActivity activity;
    final boolean faceCheckEnable;

    FaceMatchCallback(XFaceMatchActivity activity, boolean faceCheckEnable) {
        this.activity = activity;
        this.faceCheckEnable = faceCheckEnable;
    }

    @Override
    public void onError(String errorString) {
        LoadingDialog.hideLoading();
        activity.isProcessing = false;

        if (activity.countdownText != null) {
            if (faceCheckEnable) {
                activity.actionListener.onProgress(3);
            } else {
                activity.actionListener.onProgress(4);
            }
        }
        activity.hasFailFaceMatch();
        activity.finishFaceMatch(false, 0.0, StringTable.get(20085) + errorString);
    }

    @Override
    public void onBoolDouble(boolean result, double matchScore) {
        LoadingDialog.hideLoading();
        activity.isProcessing = false;


        // Success with face check runs the blink step and reports progress 1; success without it
        // runs the smile step, reports progress 2 and finishes with matchScore.
        if (result && faceCheckEnable) {
            activity.processingBlink(100.0F);
            activity.actionListener.onProgress(1);
            activity.hasSuccessBlink();
        } else if (result) {
            activity.processingSmile(100.0F);
            activity.actionListener.onProgress(2);

            activity.hasSuccessSmile();
            XFaceMatchActivity.finishWithScore(activity, matchScore);
        } else {
            if (faceCheckEnable) {
                activity.actionListener.onProgress(3);
            } else {
                activity.actionListener.onProgress(4);
            }
            activity.hasFailFaceMatch();
            activity.finishFaceMatch(result, matchScore, StringTable.get(20086));
        }
    }
}
