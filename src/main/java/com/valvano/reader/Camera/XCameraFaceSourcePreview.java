/*
 * Hosts a single SurfaceView child that a CameraSource draws its preview into, sizes that child to
 * cover this view, and keeps an optional GraphicOverlay sized to match. Starting is gated by two
 * flags: setCameraSource sets startRequested, and the inner surface callback sets
 * surfaceAvailable. startIfReady runs from setCameraSource, surfaceCreated and every onLayout, and
 * starts the source once both flags hold and the permission check passes.
 */
package com.valvano.reader.Camera;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.valvano.reader.CameraSource;
import com.valvano.reader.Graphic.GraphicOverlay;

import java.io.IOException;

import imaging.PreviewSize;

import strings.StringTable;

public class XCameraFaceSourcePreview extends ViewGroup {
    private Context context;
    private SurfaceView surfaceView;
    /**
     * Set by setCameraSource and cleared after a successful start, so a source is started at most
     * once for each request.
     */
    private boolean startRequested;
    /**
     * Tracks the child surface's lifetime through PreviewSurfaceCallback.
     */
    private boolean surfaceAvailable;
    private CameraSource cameraSource;
    private GraphicOverlay overlay;

    public XCameraFaceSourcePreview(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.startRequested = false;
        this.surfaceAvailable = false;
        this.context = context;
        this.surfaceView = new SurfaceView(context);
        this.surfaceView.getHolder().addCallback(new PreviewSurfaceCallback());
        addView(this.surfaceView);
    }

    /**
     * Any orientation other than landscape or portrait is logged and treated as landscape.
     */
    private boolean isPortraitMode() {
        int rotation = this.context.getResources().getConfiguration().orientation;
        if (rotation == Configuration.ORIENTATION_LANDSCAPE) {
            return false;
        }
        if (rotation == Configuration.ORIENTATION_PORTRAIT) {
            return true;
        }
        Log.e(
            StringTable.get(20995),
            StringTable.get(20996));
        return false;
    }

    private void startIfReady() throws IOException {
        if (this.startRequested && this.surfaceAvailable) {
            // A result other than 0 (PERMISSION_GRANTED) returns without clearing startRequested,
            // so a later layout or surface event retries the start.
            if (ContextCompat.checkSelfPermission(this.context, StringTable.get(20997)) != 0) {
                Log.w(
                    StringTable.get(20998),
                    StringTable.get(20999));
                return;
            }
            this.cameraSource.start(this.surfaceView.getHolder());
            if (this.overlay != null) {
                // In portrait the overlay gets the short side as its width: a 1280x720 preview
                // gives 720x1280, and in landscape it gives 1280x720.
                PreviewSize size = this.cameraSource.getPreviewSize();
                int min = Math.min(size.getWidth(), size.getHeight());
                int max = Math.max(size.getWidth(), size.getHeight());
                if (isPortraitMode()) {
                    this.overlay.setPreviewSize(min, max);
                } else {
                    this.overlay.setPreviewSize(max, min);
                }
                this.overlay.clear();
            }
            this.startRequested = false;
        }
    }

    public void setCameraSource(CameraSource cameraSource, GraphicOverlay graphicOverlay)
        throws IOException {
        this.overlay = graphicOverlay;
        // A null argument stops, but does not release, the previous source before the field is
        // cleared; a non-null source replaces the old one without stopping it.
        if (cameraSource == null) {
            CameraSource existingCameraSource = this.cameraSource;
            if (existingCameraSource != null) {
                existingCameraSource.stop();
            }
        }
        this.cameraSource = cameraSource;
        if (cameraSource != null) {
            this.startRequested = true;
            startIfReady();
        }
    }

    /**
     * Releases the source and drops the reference, so a new setCameraSource is needed before
     * anything can start again.
     */
    public void stopCamera() {
        CameraSource cameraSource = this.cameraSource;
        if (cameraSource != null) {
            cameraSource.release();
            this.cameraSource = null;
        }
    }

    /**
     * Stops the source but keeps the reference; startRequested is not set again, so restarting
     * goes through setCameraSource.
     */
    public void pauseCamera() {
        CameraSource cameraSource = this.cameraSource;
        if (cameraSource != null) {
            cameraSource.stop();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        String message = StringTable.get(21000);
        String tag = StringTable.get(21001);
        CameraSource cameraSource = this.cameraSource;
        PreviewSize size;
        int previewWidth;
        int previewHeight;
        // Falls back to 320x240 when no source or preview size is available yet.
        if (cameraSource != null && (size = cameraSource.getPreviewSize()) != null) {
            previewWidth = size.getWidth();
            previewHeight = size.getHeight();
        } else {
            previewWidth = 320;
            previewHeight = 240;
        }
        // In landscape the dimensions are swapped, so that previewHeight always pairs with the
        // view's width and previewWidth with its height.
        if (!isPortraitMode()) {
            int temp = previewWidth;
            previewWidth = previewHeight;
            previewHeight = temp;
        }
        int layoutWidth = right - left;
        int layoutHeight = bottom - top;
        float previewHeightF = previewHeight;
        float xRatio = layoutWidth / previewHeightF;
        float previewWidthF = previewWidth;
        float yRatio = layoutHeight / previewWidthF;
        int offsetX;
        int offsetY;
        // Scale the child to cover the view and center it
        if (xRatio > yRatio) {
            // The larger ratio wins so that the child covers the whole view, and the overflow is
            // split evenly as a negative offset that crops both edges. For example, a 1080x2000
            // view with a 1280x720 preview in portrait gives xRatio 1.5 and yRatio 1.5625, so the
            // width scales to 1125, offsetX becomes 22, and the child spans -22 to 1103.
            int scaledHeight = (int) (previewWidthF * xRatio);
            offsetY = (scaledHeight - layoutHeight) / 2;
            layoutHeight = scaledHeight;
            offsetX = 0;
        } else {
            int scaledWidth = (int) (previewHeightF * yRatio);
            offsetX = (scaledWidth - layoutWidth) / 2;
            layoutWidth = scaledWidth;
            offsetY = 0;
        }
        // Every child, including the SurfaceView, gets the same scaled and centered bounds.
        for (int childIndex = 0; childIndex < getChildCount(); ++childIndex) {
            getChildAt(childIndex).layout(
                offsetX * -1, offsetY * -1, layoutWidth - offsetX, layoutHeight - offsetY);
        }

        // Layout is one of the triggers that retries a pending start once the view has its size.
        try {
            startIfReady();
        } catch (SecurityException | IOException e) {
            Log.e(tag, message, e);
        }
    }

    /**
     * Inner listener for the child surface that updates the outer view's surfaceAvailable flag and
     * forwards size changes to the current source.
     */
    private final class PreviewSurfaceCallback implements SurfaceHolder.Callback {
        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            if (cameraSource != null) {
                cameraSource.onSurfaceChanged();
            }
        }

        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            // Marking the surface available and then retrying covers the case where
            // setCameraSource ran before the surface existed.
            surfaceAvailable = true;
            try {
                startIfReady();
            } catch (IOException e) {
                Log.e(
                    StringTable.get(21600),
                    StringTable.get(21601),
                    e);
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            // Only the flag is cleared here; the source keeps running until pauseCamera,
            // stopCamera or setCameraSource(null) is called.
            surfaceAvailable = false;
        }
    }
}
