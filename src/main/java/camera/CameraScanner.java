/*
 * Declares what a camera scanner must offer. A caller starts it with a context, options and a
 * CameraListener. It can then be paused, resumed, stopped and disposed, and it exposes torch,
 * zoom, focus-region and rotation controls.
 */
package camera;

import android.content.Context;
import android.graphics.Rect;

import camerainfo.CameraFacing;
import callbacks.ResultCallback;
import listeners.StateListener;

public interface CameraScanner {

    boolean isReady();

    void pause();

    void resume();

    CameraFacing getResolution();

    /**
     * Lifecycle callbacks from the scanner: the camera opened, failed with the given error,
     * closed, or changed to a new width and height.
     */
    interface CameraListener {
        void onOpened();
        void onFailed(Throwable error);
        void onClosed();
        void onSizeChanged(int width, int height);
    }

    void dispose();

    void stop();

    void setListener(StateListener detachListener);

    void start2(Context context, CameraOptions options, CameraListener frameReceived);

    Boolean isTorchOn();

    PreviewSurfaceProvider getFrameSource();

    void setRegions(Rect[] regions);

    boolean isFocused();

    void setFlash(boolean value, ResultCallback cb);

    void setZoom(float zoom);

    int getRotation();
}
