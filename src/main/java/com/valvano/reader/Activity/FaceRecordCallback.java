/*
 * Handles the outcome of a face recording for XFaceRecordActivity; both paths delete the recorded
 * file if it exists and hide the loading dialog, errors report a failed match with score 0.0 at
 * once, and successes are posted to the UI thread as a FaceMatchResultTask.
 */
package com.valvano.reader.Activity;

import android.util.Log;

import com.valvano.reader.AppSettings;
import com.valvano.reader.LoadingDialog;
import com.valvano.reader.NullResultCallback;
import strings.StringTable;

final class FaceRecordCallback extends NullResultCallback {

    final XFaceRecordActivity activity;

    FaceRecordCallback(XFaceRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String errorString) {
        LoadingDialog.hideLoading();
        // split takes a regular expression; only the text before the first match is reported, and
        // with no match the whole message is kept.
        String[] error = errorString.split(StringTable.get(20097));

        if (activity.recordFile.exists()) {
            boolean deleted = activity.recordFile.delete();
            if (deleted) Log.w(StringTable.get(20098), StringTable.get(20099));
        }
        activity.dismissVideoRecord();

        AppSettings.faceCallback.faceMatchResult(false, 0.0, new StringBuilder(StringTable.get(20100)).append(error[0]).toString());
    }

    @Override
    public void onBoolDoubleText(boolean result, double matchScore, String base64) {
        if (activity.recordFile.exists()) {
            boolean deleted = activity.recordFile.delete();
            if (deleted) Log.w(StringTable.get(20101), StringTable.get(20102));
        }

        LoadingDialog.hideLoading();

        // Posting keeps FaceMatchResultTask's view work on the main thread whichever thread calls
        // this method.
        activity.runOnUiThread(new FaceMatchResultTask(activity, base64, result, matchScore));
    }



}
