/*
 * Runnable that takes the completed camera provider from XFaceRecordActivity's future, stores it
 * on the activity, then binds the camera.
 */
package com.valvano.reader.Activity;

import androidx.camera.lifecycle.ProcessCameraProvider;

import java.util.concurrent.ExecutionException;

final class CameraProviderTask implements Runnable {

    final XFaceRecordActivity activity;

    CameraProviderTask(XFaceRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            // get() blocks until the future completes; on failure or interrupt the catch prints
            // the trace and bindCamera is skipped.
            this.activity.cameraProvider = (ProcessCameraProvider)this.activity.cameraProviderFuture.get();
            XFaceRecordActivity.bindCamera(this.activity);
        } catch (ExecutionException |InterruptedException e) {
            e.printStackTrace();
        }
	}
}
