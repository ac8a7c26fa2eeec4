/*
 * CameraController that does nothing: every action is empty, and it reports not running, not
 * paused and flash off, yet ready.
 */
package camera;

import android.graphics.Rect;
import android.hardware.Camera;

public final class NoOpCameraController implements CameraController {

    @Override
    public boolean isRunning() {
        return false;
    }

    @Override
    public void startPreview() {
    }

    @Override
    public boolean isPaused() {
        return false;
    }

    @Override
    public boolean isReady() {
        // The only query that answers true, so code that waits for readiness does not block on
        // this controller.
        return true;
    }

    @Override
    public void dispose() {
    }

    @Override
    public void stopPreview() {
    }

    @Override
    public void focus() {
    }

    @Override
    public void cancelFocus() {
    }

    @Override
    public void lockExposure() {
    }

    @Override
    public boolean isFlashOn() {
        return false;
    }

    @Override
    public void setMeteringAreas(Rect[] areas) {
    }

    @Override
    public void setCamera(Camera camera) {
    }

    @Override
    public void setFlash(boolean flashOn) {
    }
}
