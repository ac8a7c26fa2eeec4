/*
 * Runnable wrapper that calls XFaceRecordActivity.processingRecording when run, so the call can be
 * posted or scheduled.
 */
package com.valvano.reader.Activity;

final class ProcessRecordingTask implements Runnable {

    final XFaceRecordActivity activity;

    ProcessRecordingTask(XFaceRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.processingRecording();
    }
}
