// Stand-in for Microblink BlinkID's CameraEventsListener.
package com.microblink.blinkid.view;

import android.graphics.Rect;

public interface CameraEventsListener {
    void onAutofocusFailed();

    void onAutofocusStarted(Rect[] areas);

    void onAutofocusStopped(Rect[] areas);

    void onError(Throwable throwable);

    void onCameraPermissionDenied();

    void onCameraPreviewStarted();

    void onCameraPreviewStopped();
}
