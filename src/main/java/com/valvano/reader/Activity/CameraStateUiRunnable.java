/*
 * On the UI thread, logs a label made from a string-table prefix plus a suffix chosen by the
 * camera flag, then passes that flag to the recognizer view's D0.
 */
package com.valvano.reader.Activity;

import com.valvano.reader.AppSettings;

import strings.StringTable;

final class CameraStateUiRunnable implements Runnable {
    final CameraStateRunnable parent;

    CameraStateUiRunnable(CameraStateRunnable car) {
        parent = car;
    }

    public void run() {
        AppSettings.scanner.appendLabel(new StringBuilder(StringTable.get(29237)).append(parent.cameraOn ? StringTable.get(29238) : StringTable.get(29239)).toString());
        parent.callbacks.activity.recognizerView.D0(parent.cameraOn);
    }
}
