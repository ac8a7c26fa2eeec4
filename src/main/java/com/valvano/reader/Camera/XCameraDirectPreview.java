/*
 * Shows a live feed from the android.hardware.Camera API on this surface and delivers preview
 * frames to a caller-supplied callback through one reused buffer. setPreviewCallback registers the
 * view as its own surface listener. surfaceCreated then marks the surface ready and calls
 * startCamera, which opens the camera and picks the preview size, orientation and buffer.
 * surfaceDestroyed only clears the ready flag. reset, restartPreview, requeueBuffer and
 * releaseCamera all act on the camera only while one is open.
 */
package com.valvano.reader.Camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

import strings.StringTable;

import logging.Logger;

public class XCameraDirectPreview extends SurfaceView implements SurfaceHolder.Callback {
    private Camera.PreviewCallback previewCallback;
    private Camera camera;
    private int previewWidth;
    private int previewHeight;
    /**
     * The single frame buffer that is queued with the camera; its size is fixed by startCamera
     * from the chosen preview size.
     */
    private byte[] previewBuffer;
    private int displayRotation;
    /**
     * Set only by the surface callbacks, and checked by startCamera so that the camera opens only
     * while a surface exists.
     */
    private boolean previewStarted;

    public XCameraDirectPreview(Context context) {
        super(context);
        this.displayRotation = 0;
        this.previewStarted = false;
    }

    public XCameraDirectPreview(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.displayRotation = 0;
        this.previewStarted = false;
    }

    public XCameraDirectPreview(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.displayRotation = 0;
        this.previewStarted = false;
    }

    /**
     * Releases any open camera, then calls surfaceCreated directly, which sets the ready flag and
     * reopens the camera with the current holder.
     */
    public void reset() {
        this.displayRotation = 0;
        Camera camera = this.camera;
        if (camera != null) {
            camera.stopPreview();
            this.camera.release();
            this.camera = null;
        }
        surfaceCreated(getHolder());
    }

    /**
     * With setPreviewCallbackWithBuffer the camera hands the buffer to the callback and delivers
     * no further frames until the buffer is queued again, so the callback's owner calls this after
     * consuming each frame.
     */
    public void requeueBuffer() {
        Camera camera = this.camera;
        if (camera != null) {
            camera.addCallbackBuffer(this.previewBuffer);
        }
    }

    /**
     * Stops the preview and requeues the buffer before starting again, so that frames flow again
     * even if the callback kept the buffer.
     */
    public void restartPreview() {
        Camera camera = this.camera;
        if (camera != null) {
            camera.stopPreview();
            this.camera.addCallbackBuffer(this.previewBuffer);
            this.camera.startPreview();
        }
    }

    public boolean startCamera() {
        String focusMode = StringTable.get(17891);
        // If the surface is not ready, nothing is opened and false is returned.
        if (this.previewStarted) {
            try {
                this.camera = Camera.open();
                Camera.Parameters parameters = this.camera.getParameters();
                parameters.setFocusMode(
                    parameters.getSupportedFocusModes().contains(focusMode)
                        ? focusMode
                        : StringTable.get(17892));
                // Pick the preview size whose pixel count is closest to 1920x1080
                Camera.Size size = null;
                int bestDiff = Integer.MAX_VALUE;
                for (Camera.Size candidate : parameters.getSupportedPreviewSizes()) {
                    // This is the signed distance from the target pixel count. Comparing absolute
                    // values with a strict less-than keeps the first of two equally close sizes.
                    // For example, 1280x720 gives -1152000 and 1920x1080 gives 0, so 1920x1080 is
                    // chosen.
                    int diff = candidate.width * candidate.height - 2073600;
                    if (Math.abs(diff) < Math.abs(bestDiff)) {
                        size = candidate;
                        bestDiff = diff;
                    }
                }
                // Format 17 is ImageFormat.NV21 in the Android API.
                parameters.setPreviewFormat(17);
                parameters.setPreviewSize(size.width, size.height);
                this.previewWidth = size.width;
                this.previewHeight = size.height;
                this.camera.setParameters(parameters);
                int rotation = this.displayRotation;
                // Maps display rotation to camera orientation: 0 gives 90, 1 gives 270, 2 gives 0,
                // 3 gives 180, and any other value falls back to 90.
                if (rotation != 0) {
                    if (rotation == 1) {
                        this.camera.setDisplayOrientation(270);
                    } else if (rotation == 2) {
                        this.camera.setDisplayOrientation(0);
                    } else if (rotation == 3) {
                        this.camera.setDisplayOrientation(180);
                    } else {
                        this.camera.setDisplayOrientation(90);
                    }
                } else {
                    this.camera.setDisplayOrientation(90);
                }
                // NV21 uses 12 bits per pixel, so a 1920x1080 preview needs 1920*1080*12/8 =
                // 3110400 bytes.
                this.previewBuffer = new byte[(size.width * size.height)
                    * ImageFormat.getBitsPerPixel(17) / 8];
                this.camera.addCallbackBuffer(this.previewBuffer);
                this.camera.setPreviewCallbackWithBuffer(this.previewCallback);
                this.camera.setPreviewDisplay(getHolder());
                this.camera.startPreview();
                return true;
            } catch (RuntimeException runtimeException) {
                // Camera.open returning null, for example when there is no back camera, or an
                // empty size list that leaves size null ends up here as a RuntimeException, so
                // false is returned.
                Logger.log(this, runtimeException, StringTable.get(17894), new Object[0]);
            } catch (IOException iOException) {
                // Reached when setPreviewDisplay cannot attach the holder.
                Logger.log(this, iOException, StringTable.get(17893), new Object[0]);
            }
        }
        return false;
    }

    public void releaseCamera() {
        Camera camera = this.camera;
        if (camera != null) {
            camera.stopPreview();
            this.camera.release();
            this.camera = null;
        }
    }

    /**
     * Builds a fresh Size from the stored dimensions through the camera instance; returns null
     * when no camera is open.
     */
    public Camera.Size getBestSize() {
        if (this.camera != null) {
            return this.camera.new Size(this.previewWidth, this.previewHeight);
        }
        return null;
    }

    /**
     * The camera opens only after surfaceCreated fires on this registration, so this must run for
     * startCamera to be reached through the surface.
     */
    public void setPreviewCallback(Camera.PreviewCallback previewCallback) {
        this.previewCallback = previewCallback;
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {}

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        this.previewStarted = true;
        startCamera();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Only the flag is cleared here; the camera stays open until releaseCamera or reset is
        // called.
        this.previewStarted = false;
    }
}
