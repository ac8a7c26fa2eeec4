/*
 * Runs after the activity's camera provider future has finished. It blocks on get, stores the
 * ProcessCameraProvider in the activity's shared cameraProvider field, then passes it to
 * bindPreviewAndCapture. A failed or interrupted future is only printed, and nothing is bound.
 */
package com.valvano.reader.Activity;

import java.util.concurrent.ExecutionException;

final class CameraProviderBinder implements Runnable {

    final XPassportCoverActivity activity;

    CameraProviderBinder(XPassportCoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            this.activity.cameraProvider =
                ((androidx.camera.lifecycle.ProcessCameraProvider) this.activity.cameraProviderFuture.get());
            XPassportCoverActivity.bindPreviewAndCapture(this.activity, this.activity.cameraProvider);
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
    }
}
