/*
 * Contract for driving a camera: starting and stopping the preview, state queries, focus and
 * exposure control, metering areas, flash, and attaching an android.hardware.Camera.
 */
package camera;

import android.graphics.Rect;
import android.hardware.Camera;

public interface CameraController {

    boolean isRunning();

    void startPreview();

    boolean isPaused();

    boolean isReady();

    void dispose();

    void stopPreview();

    void focus();

    void cancelFocus();

    void lockExposure();

    boolean isFlashOn();

    void setMeteringAreas(Rect[] rects);

    void setCamera(Camera camera);

    void setFlash(boolean aSetFlashOn);
}
