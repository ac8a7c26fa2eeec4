package com.valvano.reader;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;

import java.io.IOException;
import java.nio.ByteBuffer;

import imaging.PreviewSize;

/**
 * Opens the requested camera, shows its preview on a surface and passes every preview frame to the
 * detector. captureFrame takes a picture and hands its JPEG bytes to the callback.
 */
public class CameraSource {
    public interface FrameCallback {
        void onFrame(byte[] jpeg);
    }

    private final Context context;
    private final Detector<?> detector;
    private final int facing;
    private final boolean autoFocus;
    private final PreviewSize requestedSize;
    private Camera camera;
    private PreviewSize previewSize;
    private int frameId = 0;

    private CameraSource(Context context, Detector<?> detector, int facing, boolean autoFocus, PreviewSize requestedSize) {
        this.context = context;
        this.detector = detector;
        this.facing = facing;
        this.autoFocus = autoFocus;
        this.requestedSize = requestedSize;
    }

    public PreviewSize getPreviewSize() {
        return previewSize;
    }

    private static PreviewSize selectPreviewSize(Camera.Parameters parameters, PreviewSize requested) {
        PreviewSize best = requested;
        int bestDiff = Integer.MAX_VALUE;
        for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
            int diff = Math.abs(size.width - requested.getWidth()) + Math.abs(size.height - requested.getHeight());
            if (diff < bestDiff) {
                bestDiff = diff;
                best = new PreviewSize(size.width, size.height);
            }
        }
        return best;
    }

    public synchronized void start(SurfaceHolder holder) throws IOException {
        if (camera != null) {
            return;
        }
        int cameraId = -1;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                cameraId = i;
                break;
            }
        }
        if (cameraId == -1) {
            throw new IOException("No camera with the requested facing");
        }
        camera = Camera.open(cameraId);
        Camera.Parameters parameters = camera.getParameters();
        PreviewSize chosenSize = selectPreviewSize(parameters, requestedSize);
        parameters.setPreviewSize(chosenSize.getWidth(), chosenSize.getHeight());
        parameters.setPreviewFormat(ImageFormat.NV21);
        if (autoFocus) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        camera.setParameters(parameters);
        previewSize = chosenSize;
        camera.setPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                if (data == null) {
                    return;
                }
                Frame frame = new Frame.Builder()
                        .setImageData(ByteBuffer.wrap(data), previewSize.getWidth(), previewSize.getHeight(), ImageFormat.NV21)
                        .setId(frameId++)
                        .setTimestampMillis(System.currentTimeMillis())
                        .build();
                detector.receiveFrame(frame);
            }
        });
        camera.setPreviewDisplay(holder);
        camera.startPreview();
    }

    public synchronized void onSurfaceChanged() {
        if (camera != null) {
            camera.startPreview();
        }
    }

    public synchronized void captureFrame(final FrameCallback callback) {
        if (camera == null) {
            return;
        }
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                camera.startPreview();
                callback.onFrame(data);
            }
        });
    }

    public synchronized void stop() {
        if (camera != null) {
            camera.stopPreview();
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
    }

    public void release() {
        stop();
        detector.release();
    }

    public static class Builder {
        private final Context context;
        private final Detector<?> detector;
        private int facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        private boolean autoFocus = false;
        private PreviewSize size = new PreviewSize(1024, 768);

        public Builder(Context context, Detector<?> detector) {
            this.context = context;
            this.detector = detector;
        }

        public Builder useFrontCamera() {
            facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
            return this;
        }

        public Builder enableAutoFocus() {
            autoFocus = true;
            return this;
        }

        public Builder useDefaultPreviewSize() {
            size = new PreviewSize(640, 480);
            return this;
        }

        public CameraSource build() {
            return new CameraSource(context, detector, facing, autoFocus, size);
        }
    }
}
