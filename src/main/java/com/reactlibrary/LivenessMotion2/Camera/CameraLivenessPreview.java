/*
 * Opens the first camera whose facing value is 1, configures it, and shows its preview inside this
 * TextureView. openAndConfigure picks the landscape preview size whose pixel count is nearest
 * 640x480, then sets picture size, rotation and focus mode from that choice. Call openCamera
 * before fitToScreen, setFrameCallback or startPreview, because those read the camera field, and
 * getRequestedCameraRotation reads cameraId. releaseCamera tears the camera down and nulls the
 * field, which turns setFrameCallback and startPreview into no-ops.
 */
package com.reactlibrary.LivenessMotion2.Camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.Surface;
import android.view.TextureView;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import imaging.PreviewSize;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import strings.StringTable;

public class CameraLivenessPreview extends TextureView {
    /**
     * Serves only as the pixel-count target in choosePreviewSize, not as a size that is applied
     * directly.
     */
    private final PreviewSize previewSize = new PreviewSize(640, 480);
    /**
     * Set by openAndConfigure; the activity also reads it to adjust the frame rotation.
     */
    public int cameraId;
    public Camera camera;

    public CameraLivenessPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Portrait and square sizes are dropped first. The list is then sorted by distance from
     * 640*480 = 307200 pixels, so 640x480 (distance 0) beats 800x600 (distance 172800). If the
     * camera lists no landscape size, get(0) throws IndexOutOfBoundsException.
     */
    private Camera.Size choosePreviewSize(Camera.Parameters param) {
        List<Camera.Size> resolutions = param.getSupportedPreviewSizes();
        List<Camera.Size> horizontalResolutions = new ArrayList<>();
        for (Camera.Size res : resolutions) {
            if (res.width > res.height) {
                horizontalResolutions.add(res);
            }
        }

        // Prefer the landscape size whose pixel count is closest to the target size
        Collections.sort(horizontalResolutions, new Comparator<Camera.Size>() {
            @Override
            public int compare(Camera.Size size, Camera.Size size2) {
                return Math.abs(size.width * size.height - previewSize.getWidth() * previewSize.getHeight())
                        - Math.abs(size2.width * size2.height -
                        previewSize.getWidth() * previewSize.getHeight());
            }
        });
        return horizontalResolutions.get(0);
    }

    /**
     * cameraId must be set before getRequestedCameraRotation runs, because that method looks up
     * the camera info by this id. All parameter changes go into one Parameters object, which
     * setParameters applies in a single call.
     */
    private void openAndConfigure() {
        cameraId = getIdForRequestedCamera();
        // No camera matched the requested facing, so nothing can be opened.
        if (cameraId == -1) {
            throw new RuntimeException(StringTable.get(21674));
        }

        camera = Camera.open(cameraId);

        Pair<Integer, Integer> rotation = getRequestedCameraRotation();
        Camera.Parameters params = camera.getParameters();
        Camera.Size previewSize = choosePreviewSize(params);

        params.setPreviewSize(previewSize.width, previewSize.height);
        // The picture size is kept equal to the preview size where the camera supports it.
        if (params.getSupportedPictureSizes().contains(previewSize)) {
            params.setPictureSize(previewSize.width, previewSize.height);
        }
        params.setVideoStabilization(false);
        // The first value of the pair rotates captured pictures; the second is used below for the
        // on-screen preview.
        params.setRotation(rotation.first);

        List<String> focusModes = params.getSupportedFocusModes();
        // The focus mode is applied only if the camera lists it, and the camera default stays in
        // place otherwise.
        String focusMode = StringTable.get(21673);
        if (focusModes.contains(focusMode)) {
            params.setFocusMode(focusMode);
        }

        camera.setParameters(params);
        camera.setDisplayOrientation(rotation.second);
    }

    private int getIdForRequestedCamera() {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, cameraInfo);

            // The value 1 is Camera.CameraInfo.CAMERA_FACING_FRONT, and the lowest matching index
            // wins.
            if (cameraInfo.facing == 1)
                return i;
        }

        return -1;
    }

    public void openCamera() {
        openAndConfigure();
    }

    /**
     * The preview width and height are swapped against the screen, so a landscape sensor size
     * fills a portrait view. For example, on a 1080x1920 screen with a 640x480 preview, factor =
     * min(1080/480, 1920/640) = 2.25, which gives a centered view of 1080x1440.
     */
    public void fitToScreen(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        Camera.Size currentSize = camera.getParameters().getPreviewSize();

        float factor = Math.min(1.f * metrics.widthPixels / currentSize.height,
                1.f * metrics.heightPixels / currentSize.width);

        int scaleWidthPixels = (int) (currentSize.height * factor);
        int scaleHeightPixels = (int) (currentSize.width * factor);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(scaleWidthPixels,
                scaleHeightPixels);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        setLayoutParams(layoutParams);

    }

    /**
     * If any step throws, the exception is only printed, and camera can stay non-null.
     */
    public void releaseCamera() {
        try {
            if (camera != null) {
                camera.stopPreview();
                camera.setPreviewTexture(null);
                camera.setPreviewCallback(null);
                camera.release();
                camera = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setFrameCallback(Camera.PreviewCallback callback) {
        if (camera != null) {
            camera.setPreviewCallback(callback);
        }
    }

    /**
     * Returns the pair (picture rotation, display orientation). An unknown display rotation is
     * logged and treated as 0 degrees. For a front camera with orientation 270 at 0 degrees, the
     * result is (270, 90); for a back camera with orientation 90 at 90 degrees, it is (0, 0).
     */
    public Pair<Integer, Integer> getRequestedCameraRotation() {
        WindowManager window = (WindowManager) getContext().
                getSystemService(StringTable.get(21675));

        int rotation;
        if (window == null) {
            rotation = 0;
        } else {
            rotation = window.getDefaultDisplay().getRotation();
        }

        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                Log.e(StringTable.get(21677),
                        StringTable.get(21676) + rotation);
                break;
        }

        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, cameraInfo);

        // Front cameras are mirrored, so the display rotation is inverted
        int previewRotation, displayRotation;
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            previewRotation = (cameraInfo.orientation + degrees) % 360;
            displayRotation = (360 - previewRotation) % 360;
        } else {
            previewRotation = (cameraInfo.orientation - degrees + 360) % 360;
            displayRotation = previewRotation;
        }

        return new Pair<>(previewRotation, displayRotation);
    }

    /**
     * This needs the surface texture to exist already, which is why the activity calls it from
     * onSurfaceTextureAvailable.
     */
    public void startPreview() {
        try {
            if (camera != null) {
                camera.setPreviewTexture(getSurfaceTexture());
                camera.startPreview();
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
}
