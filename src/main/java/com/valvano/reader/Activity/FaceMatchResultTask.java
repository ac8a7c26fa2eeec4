/*
 * Delivers a face-record result on the UI thread: it ends the activity's processing and video
 * view, resets the stored count to 0, and hands the decoded image and then the verdict with its
 * score to AppSettings.faceCallback.
 */
package com.valvano.reader.Activity;

import com.valvano.reader.AppSettings;
import com.valvano.reader.ReaderUtils;
import strings.StringTable;

final class FaceMatchResultTask implements Runnable {

    final XFaceRecordActivity activity;
    final String message;
    final boolean success;
    final double matchScore;

    FaceMatchResultTask(XFaceRecordActivity faceRecordActivity, String base64, boolean result, double matchScore) {
        activity = faceRecordActivity;
        message = base64;
        success = result;
        this.matchScore = matchScore;
    }

    @Override
    public void run() {
        activity.completingProcess();
        activity.dismissVideoRecord();

        AppSettings.getInstance(activity).setCount(0);
        AppSettings.faceCallback.faceMatchMetaResult(ReaderUtils.decodeBase64Bitmap(message), StringTable.get(19201));
        AppSettings.faceCallback.faceMatchResult(success, matchScore, StringTable.get(19201));
        // Cleared after both calls, so a later result needs a new callback assigned before it
        // arrives.
        AppSettings.faceCallback = null;
    }
}
